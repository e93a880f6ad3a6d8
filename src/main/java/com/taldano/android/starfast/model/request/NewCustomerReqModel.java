package com.taldano.android.starfast.model.request;

public class NewCustomerReqModel {

    public String phone;
}
