package com.taldano.android.starfast.model.response;

public class SiteLoginResModel {

    public int isFocus;
    public String statusCode;
    public String lockedReason;
    public int state;
    public int lockedDays;
    public ServiceSiteInfo serviceSiteInfo;
    public int isAdmin;

    public static class ServiceSiteInfo {
        public String address;
        public String toCheckServiceSiteAddress;
    }
}
