package com.taldano.android.starfast.model.response;

public class SmsSendResModel {

    public String billCode;
    public String expressCode;
    public String success;
    public String message;
}
