package com.taldano.android.starfast.model.response.training;

public class AppPopupResModel {

    public String id;
}
