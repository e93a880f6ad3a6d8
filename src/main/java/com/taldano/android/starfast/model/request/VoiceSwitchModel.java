package com.taldano.android.starfast.model.request;

public class VoiceSwitchModel {

    public String code;
    public int status;
}
