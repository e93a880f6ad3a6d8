package com.taldano.android.starfast.model.request;

public class PeerBusinessReqModel {

    public String type;

    public PeerBusinessReqModel() {
    }

    public PeerBusinessReqModel(String type) {
        this.type = type;
    }
}
