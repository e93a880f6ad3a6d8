package com.taldano.android.starfast.model.response;

import java.util.List;

public class PickupResModel {

    public String resultCode;
    public List<Object> waybills;
    public String resultDesc;
    public List<Object> waybillsRelated;
    public String errorCode;

    public static class PickupItem {
        public String expressCode;
        public String billCode;
        public long instorageTime;
        public long outstorageTime;
    }
}
