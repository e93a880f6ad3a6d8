package com.taldano.android.starfast.base.greendao.entity;

public class CustomerTag {

    public Long id;
    public String siteCode = FieldDao.siteCode();
    public String customerId;
    public String tagId;
    public int status;
}
