package com.taldano.android.starfast.model.request;

import java.util.List;

public class OverTimeReqModel {

    public List<String> expressCodes;
}
