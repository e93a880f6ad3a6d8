package com.taldano.android.starfast.model.request;

import java.util.List;

public class NeedRemindReqModel {

    public List<String> expressCodes;
}
