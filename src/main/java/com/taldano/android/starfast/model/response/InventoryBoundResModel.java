package com.taldano.android.starfast.model.response;

import java.util.List;

/**
 * A stock-take's result: the parcels in store on the counted shelves that were not scanned
 * (missing), and the scanned parcels the server does not have in store there (extra).
 */
public class InventoryBoundResModel {

    public List<WaybillListItemResModel> missingList;

    public List<WaybillListItemResModel> extraList;
}
