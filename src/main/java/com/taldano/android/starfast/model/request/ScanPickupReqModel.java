package com.taldano.android.starfast.model.request;

public class ScanPickupReqModel {

    public String billCode;
    public String statusCode;
}
