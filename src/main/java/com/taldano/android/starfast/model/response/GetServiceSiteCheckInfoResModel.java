package com.taldano.android.starfast.model.response;

public class GetServiceSiteCheckInfoResModel {

    public int state;
    public String lockedReason;
    public int isFocus;
    public int lockedDays;
    public String statusCode;
    public String toCheckServiceSiteAddress;
    public String address;
}
