package com.taldano.android.starfast.model.response;

public class StoreGoodsResModel {

    public int resultCode;
    public String ossUrl;
    public String expressCode;
    public long instorageTime;
    public String resultDesc;
    public String billCode;
}
