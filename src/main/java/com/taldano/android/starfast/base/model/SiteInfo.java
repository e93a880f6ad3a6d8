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
    public int isVip;
    public String serviceProviderName;
    public String province;
    public String street;
    public String serviceSiteType;
    public String phone;
    public String operateStart;
    public String operateEnd;
    public String remark;
    public String latitude;
    public String longitude;
    public String locationAddress;
    public String ssCheckInfo;
    public boolean isReturnHouse;
}
