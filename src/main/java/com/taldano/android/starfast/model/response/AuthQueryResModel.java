package com.taldano.android.starfast.model.response;

public class AuthQueryResModel {

    public int status;
}
