package com.taldano.android.starfast.model.request;

public class UserAddReqModel {

    public String nickName;
    public String mobile;
    public String validateKey;
    public String password;
}
