package com.taldano.android.starfast.model.request;

public class ReadServiceSiteCheckInfoReqModel {

    public int isRead;
    public String serviceProvideCode;
    public String ServiceSiteCode;
}
