package com.taldano.android.starfast.model.response;

public class SignInResModel {

    public int status;
    public String integration;
    public String mIndex;
}
