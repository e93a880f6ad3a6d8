package com.taldano.android.starfast.model.response;

public class MsgStatusModel {

    public int type;
    public String result;
    public String content;
}
