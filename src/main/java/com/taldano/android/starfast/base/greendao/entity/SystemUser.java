package com.taldano.android.starfast.base.greendao.entity;

public class SystemUser {

    public Long id;
    public String siteCode = FieldDao.siteCode();
    public String name;
    public String phone;
    public String maskPhone;
    public String remark;
    public int status;
}
