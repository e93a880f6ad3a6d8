package com.taldano.android.starfast.model.response;

public class CommunShareStatusModel {

    public int status;
}
