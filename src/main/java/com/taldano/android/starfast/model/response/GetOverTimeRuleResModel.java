package com.taldano.android.starfast.model.response;

public class GetOverTimeRuleResModel {

    public int minInstorageDay;
    public int maxInstorageDay;
    public int needFilterSignNotPickup;
}
