/*
 * Request body carrying one key string, given at construction.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

@Data
public class EmployeeInfoByKeyReqModel {
    public EmployeeInfoByKeyReqModel(String key) {
        this.key = key;
    }

    public String key;
}
