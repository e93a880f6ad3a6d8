package com.taldano.android.starfast.model.response;

public class BillPhotoOssResModel {

    public String url;
    public long inboundTime;
    public long outboundTime;
    public String billCode;
    public String expressCode;
}
