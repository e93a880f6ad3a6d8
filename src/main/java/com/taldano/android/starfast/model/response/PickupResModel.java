package com.taldano.android.starfast.model.response;

import com.taldano.android.starfast.base.greendao.entity.WayBill;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a pickup by waybill number: resultCode 1 handed out (waybills holds the parcel),
 * 3 the number is shared by several companies (waybills holds them to choose from); any other code
 * carries errorCode and resultDesc. waybillsRelated are the receiver's other parcels still waiting.
 */
public class PickupResModel {

    public int resultCode;
    public List<PickupItem> waybills;
    public String resultDesc;
    public List<WaybillListItemResModel> waybillsRelated;
    public int errorCode;

    public static class PickupItem {
        public String expressCode;
        public String billCode;
        public long instorageTime;
        public long outstorageTime;
        public String receiverName;
        public String receiverPhone;
    }

    /** The parcels of the answer as waybills, for the company chooser. */
    public List<WayBill> trans2WayBillList() {
        List<WayBill> list = new ArrayList<>();
        if (waybills == null) return list;
        for (PickupItem item : waybills) {
            WayBill bill = new WayBill();
            bill.billCode = item.billCode;
            bill.expressCode = item.expressCode;
            bill.receiverName = item.receiverName;
            bill.receiverPhone = item.receiverPhone;
            list.add(bill);
        }
        return list;
    }
}
