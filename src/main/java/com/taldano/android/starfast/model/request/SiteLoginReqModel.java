package com.taldano.android.starfast.model.request;

public class SiteLoginReqModel {

    public String serviceProvideCode;
    public String serviceSiteCode;

    public SiteLoginReqModel() {
    }

    public SiteLoginReqModel(String serviceProvideCode, String serviceSiteCode) {
        this.serviceProvideCode = serviceProvideCode;
        this.serviceSiteCode = serviceSiteCode;
    }
}
