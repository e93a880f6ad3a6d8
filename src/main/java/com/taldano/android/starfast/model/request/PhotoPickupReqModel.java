package com.taldano.android.starfast.model.request;

public class PhotoPickupReqModel {

    public String photoStr;
    public String photoPath;
    public String billCode;

    public PhotoPickupReqModel() {
    }

    public PhotoPickupReqModel(String billCode) {
        this.billCode = billCode;
    }
}
