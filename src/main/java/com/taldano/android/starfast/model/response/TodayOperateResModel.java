package com.taldano.android.starfast.model.response;

public class TodayOperateResModel {

    public int storeCount;
    public int pickupCount;
    public int waitPickupCount;
    public int smsCount;
    public int waitNoticeCount;
    public int noticeFailCount;
    public int appointmentCount;
    public int overTimeCount;
    public int needRemindCount;
}
