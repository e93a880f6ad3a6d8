package com.taldano.android.starfast.model.response;

public class AmapRecordResModel {

    public boolean success;
}
