package com.taldano.android.starfast.model.request;

import java.util.List;

public class ServiceSiteSortReqModel {

    public List<serviceSite> serviceSites;

    public static class serviceSite {
        public String serviceSiteCode;
        public int sortNumber;
    }
}
