package com.taldano.android.starfast.model.request;

public class WaitNotifyReqModel {

    public String statusCode;
    public long instorageTime;
    public String expressCodes;
    public int page;
    public int size;
}
