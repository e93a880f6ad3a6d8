package com.taldano.android.starfast.model.request;

public class PhotoSelectPickupReqModel {

    public String billCode;
    public String expressCode;
    public String rephotograph;
    public String photoStr;
}
