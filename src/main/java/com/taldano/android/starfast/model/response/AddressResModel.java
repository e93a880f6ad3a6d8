package com.taldano.android.starfast.model.response;

public class AddressResModel {

    public String name;
    public int id;
}
