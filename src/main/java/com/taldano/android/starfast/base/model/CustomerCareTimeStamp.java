package com.taldano.android.starfast.base.model;

public class CustomerCareTimeStamp {

    public long timeStampSysUser;
    public long timeStampCustomer;
    public long timeStampCustomerTag;
    public long timeStampCustomIntercept;
}
