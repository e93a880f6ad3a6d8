package com.taldano.android.starfast.model.response;

/**
 * 员工新增无手机号实体
 *
 */


public class UserAddNoPhoneResModel {
    //姓名
    public String name;
    //员工ID
    public String staffId;
    //员工编码
    public String userCode;
}
