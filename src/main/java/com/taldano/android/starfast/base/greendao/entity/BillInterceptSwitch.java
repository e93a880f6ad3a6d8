package com.taldano.android.starfast.base.greendao.entity;

public class BillInterceptSwitch {

    public Long id;
    public String siteCode = FieldDao.siteCode();
    public String expressCode;
    public String billTagCode;
    public int status;
}
