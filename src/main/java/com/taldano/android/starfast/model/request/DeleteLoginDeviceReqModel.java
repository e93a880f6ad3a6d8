/*
 * Request body naming one device id, given at construction.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

@Data
public class DeleteLoginDeviceReqModel {
    public DeleteLoginDeviceReqModel(String deviceId) {
        this.deviceId = deviceId;
    }

    public String deviceId;
}
