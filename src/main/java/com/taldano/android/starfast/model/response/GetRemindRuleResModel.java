package com.taldano.android.starfast.model.response;

public class GetRemindRuleResModel {

    public String maxInstorageDay;
    public String minInstorageDay;
    public String needFilterSignNotPickup;
    public String messageType;
    public String templates;
}
