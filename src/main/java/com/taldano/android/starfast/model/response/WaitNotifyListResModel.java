/*
 * Extends the waybill list response with three per-state totals, so one response carries both the
 * rows and the counts.
 */
package com.taldano.android.starfast.model.response;

public class WaitNotifyListResModel extends WaybillListResModel {

    /**
     * 待通知总数(登记-通知)
     */
    public int waitPickTotal;

    /**
     * 待取件总数(通知-揽件)
     */
    public int pickupTotal;

    /**
     * 拒收件总数 (通知-转运)
     */
    public int rejectTotal;
}
