/*
 * Request body carrying a single query string, which must be given at construction.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

@Data
public class BillHistoryReqModel {
    public BillHistoryReqModel(String queryInfo) {
        this.queryInfo = queryInfo;
    }

    public String queryInfo;

}
