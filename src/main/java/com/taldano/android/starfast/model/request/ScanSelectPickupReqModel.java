package com.taldano.android.starfast.model.request;

public class ScanSelectPickupReqModel {

    public String billCode;
}
