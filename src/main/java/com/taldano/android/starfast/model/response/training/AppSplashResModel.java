package com.taldano.android.starfast.model.response.training;

public class AppSplashResModel {

    public int showTimes;
    public int alreadyShowTimes;
    public String[] imgUrls;
    public int showSecond;
    public long timeStamp;
}
