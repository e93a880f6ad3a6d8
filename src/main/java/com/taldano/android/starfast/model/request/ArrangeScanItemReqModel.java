/*
 * Request body carrying one bill code; it has no no-argument constructor, so it is always built
 * with one.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

/**
 * @description: 找货功能 扫描完成后请求信息
 */
@Data
public class ArrangeScanItemReqModel {
    public ArrangeScanItemReqModel(String billCode) {
        this.billCode = billCode;
    }

    public String billCode;
}
