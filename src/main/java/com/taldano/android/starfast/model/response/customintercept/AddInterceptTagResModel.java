package com.taldano.android.starfast.model.response.customintercept;

public class AddInterceptTagResModel {
    public String interceptId;

}
