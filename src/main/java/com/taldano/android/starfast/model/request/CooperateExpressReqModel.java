package com.taldano.android.starfast.model.request;

/**
 * The express company the site stops cooperating with (one added goes in AddCooExpReqModel).
 */
public class CooperateExpressReqModel {

    public String expressCode;

    public CooperateExpressReqModel() {
    }

    public CooperateExpressReqModel(String expressCode) {
        this.expressCode = expressCode;
    }
}
