package com.taldano.android.starfast.model.response;

public class DispatchAndArrInfoResModel implements java.io.Serializable {

    public String employeeName;
    public String employeeCode;
    public String siteCode;
    public long dispatchOrSendManId;
    public int status;
    public String siteName;
}
