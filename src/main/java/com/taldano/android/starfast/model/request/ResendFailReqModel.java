package com.taldano.android.starfast.model.request;

public class ResendFailReqModel {

    public String billCode;
    public String expressCode;

    public ResendFailReqModel(String billCode, String expressCode) {
        this.billCode = billCode;
        this.expressCode = expressCode;
    }
}
