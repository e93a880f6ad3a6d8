/*
 * Request body carrying one mobile number, given at construction.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

@Data
public class ChangeMobileReqModel {
    public ChangeMobileReqModel(String mobile) {
        this.mobile = mobile;
    }

    public String mobile;
}
