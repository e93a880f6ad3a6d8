package com.taldano.android.starfast.model.request;

public class ReadServiceSiteCheckInfoReqModel {

    public boolean isRead;
    public String serviceProvideCode;
    public String ServiceSiteCode;
}
