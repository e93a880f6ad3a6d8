package com.taldano.android.starfast.model.request;

public class OverTimeReqModel {

    public String expressCodes;
}
