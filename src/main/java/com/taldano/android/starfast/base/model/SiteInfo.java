package com.taldano.android.starfast.base.model;

public class SiteInfo {

    public String city;
    public String county;
    public String address;
    public String serviceProvideCode;
    public String serviceSiteCode;
    public int state;
    public String serviceSiteName;
    public String totalSaveFee;
    public boolean isVip;
    public String serviceProviderName;
    public String province;
    public String street;
    public String serviceSiteType;
    public String phone;
    public String operateStart;
    public String operateEnd;
    public String remark;
    public double latitude;
    public double longitude;
    public String locationAddress;
    public SsCheckInfo ssCheckInfo;
    public boolean isReturnHouse;
    public int walletStatus;
    public int openDaishou;
    public String sensitiveWord;

    /** The review of a site change: its state, result and the name/address that were checked. */
    public static class SsCheckInfo {
        public boolean isPrompt;
        public int ssCheckState;
        public int ssCheckResult;
        public String checkedServiceSiteName;
        public String checkedServiceSiteAddress;
        public String checkFailReason;
    }
}
