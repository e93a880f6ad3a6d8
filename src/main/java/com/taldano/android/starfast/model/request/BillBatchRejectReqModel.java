/*
 * Request body that rejects waybills in bulk. Each RejectModel carries a bill code, an express
 * code and a reject reason, all set together by its only constructor.
 */
package com.taldano.android.starfast.model.request;

import java.util.List;

import lombok.Data;

@Data
public class BillBatchRejectReqModel {
    public List<RejectModel> rejectList;

    public static class RejectModel{
        public String billCode;
        public String expressCode;
        public String rejectReason;

        public RejectModel(String billCode, String expressCode, String rejectReason) {
            this.billCode = billCode;
            this.expressCode = expressCode;
            this.rejectReason = rejectReason;
        }
    }
}
