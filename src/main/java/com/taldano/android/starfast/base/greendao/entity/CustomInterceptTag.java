package com.taldano.android.starfast.base.greendao.entity;

public class CustomInterceptTag {

    public Long id;
    public String siteCode = FieldDao.siteCode();
    public Long customBillId;
    public String interceptId;
}
