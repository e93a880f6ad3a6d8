package com.taldano.android.starfast.model.response.training;

public class AppNewsResModel {

    public int linkType;
    public String linkUrl;
    public boolean needToken;
    public boolean needUserId;
    public String title;
    public String linkName;
    public String linkAddress;
    public String subTitle;
    public String imgUrl;
}
