package com.taldano.android.starfast.model.response;

/** A parcel waiting under the phone number or pickup code of a manual outbound (lq:pickupList). */
public class PickupListResModel {

    public String billCode;
    public String expressCode;
    public String expressName;
    public String goodsNumber;
    public String receiverName;
}
