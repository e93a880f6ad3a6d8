package com.taldano.android.starfast.model.response;

public class OrderInfoModel {

    public String data;
    public String realDealType;
    public String orderNumber;
}
