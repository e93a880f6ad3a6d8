/*
 * Plain request class without Lombok, so it has only public fields and no generated accessors.
 */
package com.taldano.android.starfast.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CreateOrderRequest {
    public String Remark;
    public String ServiceProvideCode;
    public String ServiceSiteCode;

    /**
     * These three fields go out under capitalised JSON keys, and versionFlag defaults to 2.
     */
    @JsonProperty("PackageId")
    public String packageId;
    @JsonProperty("VersionFlag")
    public int versionFlag = 2;
    @JsonProperty("DealType")
    public String type;
}
