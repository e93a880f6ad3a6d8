package com.taldano.android.starfast.model.response;

public class MsgStatusModel {

    public String type;
    public int result;
    public String content;
}
