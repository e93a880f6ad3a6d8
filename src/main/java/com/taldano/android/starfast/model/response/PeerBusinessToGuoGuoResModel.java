package com.taldano.android.starfast.model.response;

public class PeerBusinessToGuoGuoResModel {

    public int status;
    public String expressCode;
    public String expressName;
}
