/*
 * Request body that binds waybills to shelves: a list of BillInventory entries and a list of shelf
 * strings.
 */
package com.taldano.android.starfast.model.request;

import com.taldano.android.starfast.ui.inventory.BillInventory;

import java.util.List;

import lombok.Data;

/**
 *  运单与货架绑定
 * */
@Data
public class InventoryBoundReqModel {

    public List<BillInventory> waybills;

    public List<String> shelfList;
}
