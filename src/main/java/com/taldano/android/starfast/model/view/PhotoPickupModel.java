package com.taldano.android.starfast.model.view;

public class PhotoPickupModel {

    public String bitmapPath;
    public String billCode;
}
