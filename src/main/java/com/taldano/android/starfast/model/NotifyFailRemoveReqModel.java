/*
 * Request body that lists waybills to act on, each one named by its express code and bill code and
 * built through the WayBill constructor.
 */
package com.taldano.android.starfast.model;

import java.util.List;

import lombok.Data;

@Data
public class NotifyFailRemoveReqModel {

    public List<WayBill> waybills;

    public static class WayBill{
        public String expressCode;
        public String billCode;
        public WayBill(String expressCode, String billCode) {
            this.expressCode = expressCode;
            this.billCode = billCode;
        }
    }

}
