/*
 * Flat request body for one site's dispatch and arrival settings: three int enable flags, plus the
 * dispatch area, employee and previous site code and name.
 */
package com.taldano.android.starfast.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class AgencyDispatchAndArrReqModel {

    /**
     * Each JsonProperty repeats its field's own name, so the JSON keys match the field names
     * exactly.
     */
    @JsonProperty("arrEnable")
    public int arrEnable;
    @JsonProperty("dispatchAreaCode")
    public String dispatchAreaCode;
    @JsonProperty("dispEnable")
    public int dispEnable;
    @JsonProperty("employeeCode")
    public String employeeCode;
    @JsonProperty("overrideEnable")
    public int overrideEnable;
    @JsonProperty("prevSiteCode")
    public String prevSiteCode;
    @JsonProperty("prevSiteName")
    public String prevSiteName;
}
