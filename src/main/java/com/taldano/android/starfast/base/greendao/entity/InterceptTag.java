package com.taldano.android.starfast.base.greendao.entity;

public class InterceptTag {

    public Long id;
    public String siteCode = FieldDao.siteCode();
    public String interceptId;
    public String interceptName;
}
