package com.taldano.android.starfast.model.request;

public class UploadScanGunImageReqModel {

    public String expressCode;
    public String billCode;
    public String position;
    public String url;
    public String image;
    public String phone;
}
