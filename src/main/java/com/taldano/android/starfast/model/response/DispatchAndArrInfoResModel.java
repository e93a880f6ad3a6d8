package com.taldano.android.starfast.model.response;

public class DispatchAndArrInfoResModel implements java.io.Serializable {

    public String employeeName;
    public String employeeCode;
    public String siteCode;
    public String dispatchOrSendManId;
    public int status;
    public String siteName;
}
