package com.taldano.android.starfast.base.greendao.entity;

public class BillIntercept {

    public Long id;
    public String siteCode = FieldDao.siteCode();
    public String billCode;
    public String expressCode;
    public String interceptType;
    public String interceptName;
    public String description;
}
