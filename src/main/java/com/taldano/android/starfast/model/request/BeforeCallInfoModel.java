/*
 * Call status block with two int statuses and two time strings.
 */
package com.taldano.android.starfast.model.request;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Data;

@Data
public class BeforeCallInfoModel {
    public int beforeCallStatus;
    public int virtualCallStatus;
    public String beforeCallTime;
    public String virtualCallTime;

    /**
     * These three ignored fields are never serialised, so only the four status and time fields
     * reach the JSON.
     */
    @JsonIgnore
    public String virtualPhoneNum;
    @JsonIgnore
    public String phoneNum;
    @JsonIgnore
    public boolean isVirtualNum;
}
