package com.taldano.android.starfast.model.response;

public class SignInResModel {

    public int status;
    public int integration;
    public String mIndex;
}
