package com.taldano.android.starfast.model.response;

public class BindSubAccountVerifyResModel {

    public String validateKey;
    public int isRegistered;
    public int isAlreadyBind;
    public int overServiceSiteMax;
}
