/*
 * Request body carrying one site code, given at construction.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

@Data
public class CheckSiteCodeReqModel {
    public CheckSiteCodeReqModel(String siteCode) {
        this.siteCode = siteCode;
    }

    public String siteCode;
}
