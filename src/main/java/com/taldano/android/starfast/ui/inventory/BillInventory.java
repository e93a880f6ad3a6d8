package com.taldano.android.starfast.ui.inventory;

import com.taldano.android.starfast.model.response.WaybillListItemResModel;

import java.io.Serializable;
import java.util.Objects;

/**
 * A parcel scanned in a stock-take: one waybill of one company, with the shelf the server has it
 * on. Two entries are the same parcel when waybill number and company match.
 */
public class BillInventory implements Serializable {

    public String billCode;
    public String expressCode;
    public String expressName;
    public String statusCode;
    public String receiverName;
    public String receiverPhone;
    public String shelfName;
    public String shelfNumber;

    public void fillFrom(WaybillListItemResModel item) {
        billCode = item.billCode;
        expressCode = item.expressCode;
        expressName = item.expressName;
        statusCode = item.statusCode;
        receiverName = item.receiverName;
        receiverPhone = item.receiverPhone;
        shelfName = item.shelfName;
        shelfNumber = item.shelfNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BillInventory)) return false;
        BillInventory other = (BillInventory) o;
        return Objects.equals(billCode, other.billCode) && Objects.equals(expressCode, other.expressCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(billCode, expressCode);
    }
}
