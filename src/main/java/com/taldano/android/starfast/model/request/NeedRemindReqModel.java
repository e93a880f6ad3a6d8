package com.taldano.android.starfast.model.request;

public class NeedRemindReqModel {

    public String expressCodes;
}
