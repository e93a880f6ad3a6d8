package com.taldano.android.starfast.model.response;

public class AllianceQrResModel {
    /** The text the QR code holds. */
    public String qrContent;
}
