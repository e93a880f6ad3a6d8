package com.taldano.android.starfast.model.response;

public class PeerBusinessResModel {

    public int status;
}
