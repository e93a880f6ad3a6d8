package com.taldano.android.starfast.model.response;

public class SmsSendResModel {

    public String billCode;
    public String expressCode;
    public boolean success;
    public String message;
}
