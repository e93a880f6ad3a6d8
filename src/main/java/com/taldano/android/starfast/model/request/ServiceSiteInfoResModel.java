package com.taldano.android.starfast.model.request;

public class ServiceSiteInfoResModel {

    public String serviceProvideCode;
    public String serviceSiteCode;

    public ServiceSiteInfoResModel() {
    }

    public ServiceSiteInfoResModel(String serviceProvideCode, String serviceSiteCode) {
        this.serviceProvideCode = serviceProvideCode;
        this.serviceSiteCode = serviceSiteCode;
    }
}
