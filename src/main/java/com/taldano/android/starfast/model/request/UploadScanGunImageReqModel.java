package com.taldano.android.starfast.model.request;

import android.graphics.Bitmap;

public class UploadScanGunImageReqModel {

    public String expressCode;
    public String billCode;
    public String position;
    public String url;
    public Bitmap image;
    public String phone;
}
