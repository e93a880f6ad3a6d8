package com.taldano.android.starfast.model.response;

/**
 * Where a problem parcel's photo goes (ProblemBill/ImageUploadGanerateOssUrl): the address it is PUT to and the
 * name the bill reports it under.
 */
public class ProblemImagGetResModel {

    public String url;
    public String imgName;
}
