package com.taldano.android.starfast.model.response;

public class PhoneBookResModel {

    public String billCode;
}
