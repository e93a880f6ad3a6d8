package com.taldano.android.starfast.model.response;

public class PublickeyResModel {

    public String publicKey;
}
