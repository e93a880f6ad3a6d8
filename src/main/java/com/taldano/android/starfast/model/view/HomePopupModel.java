package com.taldano.android.starfast.model.view;

public class HomePopupModel {

    public String id;
    public int lastShowTime;
    public String intervalDay;
    public int isClickLink;
    public String popupType;
    public String needToken;
    public String linkUrl;
    public String needUserId;
    public String linkName;
    public String linkAddress;
}
