package com.taldano.android.starfast.model.response.training;

public class AppPopupResModel {

    public String id;
    public int popupFrequency;
    public int intervalDay;
    public int popupType;
    public boolean needToken;
    public String linkUrl;
    public boolean needUserId;
    public String linkName;
    public String linkAddress;
}
