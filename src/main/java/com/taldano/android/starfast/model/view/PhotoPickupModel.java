package com.taldano.android.starfast.model.view;

/**
 * A pickup photo: the waybill number read from it (null when none) and where the picture is kept.
 */
public class PhotoPickupModel {

    public String bitmapPath;
    public String billCode;

    public PhotoPickupModel() {
    }

    public PhotoPickupModel(String billCode, String bitmapPath) {
        this.billCode = billCode;
        this.bitmapPath = bitmapPath;
    }
}
