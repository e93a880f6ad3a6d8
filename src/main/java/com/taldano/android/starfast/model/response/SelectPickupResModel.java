package com.taldano.android.starfast.model.response;

import java.util.List;

public class SelectPickupResModel {

    public String resultDesc;
    public int resultCode;
    public String expressCode;
    public String billCode;
    public long instorageTime;
    public long outstorageTime;
    public List<Object> waybillsRelated;
    public String receiverName;
    public String receiverPhone;
    public String errorCode;
}
