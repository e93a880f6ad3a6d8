package com.taldano.android.starfast.model.response;

public class StaffListResModel {

    public String nickName;
    public String mobile;
    public String userCode;
    public String staffId;
}
