package com.taldano.android.starfast.model.response.certificate;

public class CertificateSubmitResModel {

}
