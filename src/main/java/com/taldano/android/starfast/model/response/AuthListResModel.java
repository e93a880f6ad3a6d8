package com.taldano.android.starfast.model.response;

public class AuthListResModel {

    public String code;
    public String name;
    public int status;
}
