package com.taldano.android.starfast.model.request;

public class RunOutAccountReqModel {

    public int type;

    public RunOutAccountReqModel() {
    }

    public RunOutAccountReqModel(int type) {
        this.type = type;
    }
}
