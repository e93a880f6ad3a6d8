/*
 * Request body that cancels waybills in bulk. Each CancelModel pairs a bill code with an express
 * code, and both must be given at construction.
 */
package com.taldano.android.starfast.model.request;

import java.util.List;

import lombok.Data;

/**
 *  运单撤销
 * */
@Data
public class BillBatchCancelReqModel {
    public List<CancelModel> cancelList;

    public static class CancelModel{
        public String billCode;
        public String expressCode;

        public CancelModel(String billCode, String expressCode) {
            this.billCode = billCode;
            this.expressCode = expressCode;
        }
    }
}
