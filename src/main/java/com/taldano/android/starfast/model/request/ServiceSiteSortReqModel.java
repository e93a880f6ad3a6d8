package com.taldano.android.starfast.model.request;

public class ServiceSiteSortReqModel {

    public String serviceSites;

    public static class serviceSite {
        public String serviceSiteCode;
        public String sortNumber;
    }
}
