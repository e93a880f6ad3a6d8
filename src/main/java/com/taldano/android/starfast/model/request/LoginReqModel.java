package com.taldano.android.starfast.model.request;

public class LoginReqModel {

    public String password;
    public String userName;
}
