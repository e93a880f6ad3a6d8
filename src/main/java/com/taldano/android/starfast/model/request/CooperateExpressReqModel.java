package com.taldano.android.starfast.model.request;

/**
 * The express company the site starts or stops cooperating with.
 */
public class CooperateExpressReqModel {

    public String expressCode;

    public CooperateExpressReqModel() {
    }

    public CooperateExpressReqModel(String expressCode) {
        this.expressCode = expressCode;
    }
}
