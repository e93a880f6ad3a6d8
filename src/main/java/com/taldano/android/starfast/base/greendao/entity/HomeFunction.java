package com.taldano.android.starfast.base.greendao.entity;

public class HomeFunction {

    public Long id;
    public String siteCode = FieldDao.siteCode();
    public String functionName;
    public int status;
}
