package com.taldano.android.starfast.model.response;

public class QrderQrInfoResModel {

    public String qrCode;
}
