package com.taldano.android.starfast.model.response;

public class MsgStatusModel {

    public String type;
    public String result;
    public String content;
}
