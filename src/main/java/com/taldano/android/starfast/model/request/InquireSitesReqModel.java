/*
 * Request body holding the four address parts: province, city, county and address.
 */
package com.taldano.android.starfast.model.request;

import com.taldano.android.starfast.base.model.SiteInfo;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class InquireSitesReqModel {
    /**
     * Copies the four parts from siteInfo, which must not be null; a null argument throws
     * NullPointerException on the first field read.
     */
    public InquireSitesReqModel(SiteInfo siteInfo) {
        this.province = siteInfo.province;
        this.city = siteInfo.city;
        this.county = siteInfo.county;
        this.address = siteInfo.address;
    }

    public String address;
    public String city;
    public String county;
    public String province;
}
