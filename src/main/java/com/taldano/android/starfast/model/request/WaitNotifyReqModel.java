package com.taldano.android.starfast.model.request;

public class WaitNotifyReqModel {

    public String statusCode;
    public FilterTimeReqModel instorageTime;
    public java.util.List<String> expressCodes;
    public int page;
    public int size;
}
