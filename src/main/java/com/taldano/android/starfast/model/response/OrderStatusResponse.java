package com.taldano.android.starfast.model.response;

public class OrderStatusResponse {

    public int status;
}
