package com.taldano.android.starfast.model.request;

public class WaybillListReqModel {

    public String statusCode;
    public long instorageTime;
    public long pickupTime;
    public String expressCodes;
    public int page;
    public int size;
    public int beforeCallStatus;
    public String needFilterSignNotPickup;
    public String remindWay;
}
