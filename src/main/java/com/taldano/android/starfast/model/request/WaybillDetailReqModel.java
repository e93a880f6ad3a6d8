package com.taldano.android.starfast.model.request;

public class WaybillDetailReqModel {

    public String billCode;
    public String expressCode;

    public WaybillDetailReqModel(String billCode, String expressCode) {
        this.billCode = billCode;
        this.expressCode = expressCode;
    }
}
