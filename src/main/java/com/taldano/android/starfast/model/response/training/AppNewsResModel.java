package com.taldano.android.starfast.model.response.training;

public class AppNewsResModel {

    public String linkType;
    public String linkUrl;
    public String needToken;
    public String needUserId;
    public String title;
    public String linkName;
    public String linkAddress;
    public String subTitle;
    public String imgUrl;
}
