package com.taldano.android.starfast.base.model;

public class Rejection {

    public String code;
}
