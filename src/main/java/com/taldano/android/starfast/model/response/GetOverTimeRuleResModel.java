package com.taldano.android.starfast.model.response;

public class GetOverTimeRuleResModel {

    public String minInstorageDay;
    public String maxInstorageDay;
    public int needFilterSignNotPickup;
}
