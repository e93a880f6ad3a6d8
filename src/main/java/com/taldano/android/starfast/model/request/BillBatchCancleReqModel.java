/*
 * Request body listing waybills to cancel, each built as a CancleModel.
 */
package com.taldano.android.starfast.model.request;

import java.util.List;

import lombok.Data;

@Data
public class BillBatchCancleReqModel {
    public List<CancleModel> cancelList;

    public static class CancleModel{
        public String billCode;
        public String expressCode;

        /**
         * Copies the bill code and the express code into the entry.
         */
        public CancleModel(String billCode, String expressCode, String rejectReason) {
            this.billCode = billCode;
            this.expressCode = expressCode;
        }
    }
}
