package com.taldano.android.starfast.model.response;

public class ServiceSiteSortResModel {

    public int status;
}
