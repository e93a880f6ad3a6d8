package com.taldano.android.starfast.model.response;

public class InquireSitesResModel {
    public String siteCode;
    public String siteName;
    public String expressCode;
    public String expressName;
    public String address;
    public String phone;
}
