package com.taldano.android.starfast.model.response;

public class PhonePickupResModel {

    public int resultCode;
    public String resultDesc;
    public String billCode;
    public String expressCompanyCode;
}
