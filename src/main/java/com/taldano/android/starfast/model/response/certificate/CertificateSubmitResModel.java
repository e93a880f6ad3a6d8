package com.taldano.android.starfast.model.response.certificate;

/**
 * The answer to a certificate submission: status 2 = under review, 4 = certified; message is shown to the user.
 */
public class CertificateSubmitResModel {

    public int status;

    public String message;
}
