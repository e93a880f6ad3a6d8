package com.taldano.android.starfast.model.request;

public class OrderStatusRequest {

    public String orderNumber;
}
