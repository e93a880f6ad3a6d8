package com.taldano.android.starfast.model.request;

import java.util.List;

public class WaybillListReqModel {

    public String statusCode;
    public FilterTimeReqModel instorageTime;
    public FilterTimeReqModel pickupTime;
    public List<String> expressCodes;
    public int page;
    public int size;
    public List<Integer> beforeCallStatus;
    public int needFilterSignNotPickup;
    public String remindWay;
}
