/*
 * Request body holding one pickupType string for the whole batch and a list of bill and express
 * code pairs.
 */
package com.taldano.android.starfast.model.request;

import java.util.List;

import lombok.Data;

@Data
public class BatchPickupReqModel {
    public String pickupType;
    public List<BatchPickup> waybills;

    public static class BatchPickup{
        public String billCode;
        public String expressCode;
    }
}
