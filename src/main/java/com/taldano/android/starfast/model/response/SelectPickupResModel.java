package com.taldano.android.starfast.model.response;

import java.util.List;

/**
 * The answer to a pickup with its company chosen: the parcel itself (as a pickup item, so that its
 * photo is saved like any other) with resultCode 1, or errorCode and resultDesc.
 */
public class SelectPickupResModel extends PickupResModel.PickupItem {

    public String resultDesc;
    public int resultCode;
    public List<WaybillListItemResModel> waybillsRelated;
    public int errorCode;
}
