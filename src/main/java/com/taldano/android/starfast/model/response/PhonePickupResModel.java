package com.taldano.android.starfast.model.response;

public class PhonePickupResModel {

    public String resultCode;
    public String resultDesc;
    public String billCode;
    public String expressCompanyCode;
}
