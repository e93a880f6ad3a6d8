/*
 * Paged request for one day's operation details, keyed by a day string.
 */
package com.taldano.android.starfast.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class DailyOperateDetailsReqModel {
    /**
     * The page size goes out under the JSON key rows.
     */
    @JsonProperty("rows")
    public int size;
    public int page;
    public String dayStr;
}
