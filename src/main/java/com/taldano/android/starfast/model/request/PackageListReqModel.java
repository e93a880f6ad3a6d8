package com.taldano.android.starfast.model.request;

public class PackageListReqModel {

    public int type;

    public PackageListReqModel() {
    }

    public PackageListReqModel(int type) {
        this.type = type;
    }
}
