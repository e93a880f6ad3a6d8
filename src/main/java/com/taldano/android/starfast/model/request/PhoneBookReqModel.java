package com.taldano.android.starfast.model.request;

public class PhoneBookReqModel {

    public String phone;
    public String type;

    public PhoneBookReqModel() {
    }

    public PhoneBookReqModel(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }
}
