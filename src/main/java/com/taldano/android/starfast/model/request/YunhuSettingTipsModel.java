package com.taldano.android.starfast.model.request;

public class YunhuSettingTipsModel {

    public String phone;
}
