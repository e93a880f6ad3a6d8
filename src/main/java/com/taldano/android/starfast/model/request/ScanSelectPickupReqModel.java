package com.taldano.android.starfast.model.request;

import com.taldano.android.starfast.base.greendao.entity.WayBill;

/**
 * A pickup of one waybill of a chosen company.
 */
public class ScanSelectPickupReqModel {

    public String billCode;
    public String expressCode;

    public ScanSelectPickupReqModel() {
    }

    public ScanSelectPickupReqModel(WayBill bill) {
        this(bill.billCode, bill.expressCode);
    }

    public ScanSelectPickupReqModel(String billCode, String expressCode) {
        this.billCode = billCode;
        this.expressCode = expressCode;
    }
}
