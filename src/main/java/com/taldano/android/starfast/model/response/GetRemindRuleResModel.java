package com.taldano.android.starfast.model.response;

import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

import java.util.List;

public class GetRemindRuleResModel {

    public int maxInstorageDay;
    public int minInstorageDay;
    public int needFilterSignNotPickup;
    public String messageType;
    public List<MessageTemplate> templates;
}
