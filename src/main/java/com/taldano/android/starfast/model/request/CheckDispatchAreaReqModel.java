/*
 * Request body pairing a site code with a dispatch area code.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

@Data
public class CheckDispatchAreaReqModel {
    public CheckDispatchAreaReqModel(String serviceSiteCode, String dispatchAreaCode) {
        // The serviceSiteCode argument is stored in siteCode, so it goes out under that name.
        this.siteCode = serviceSiteCode;
        this.dispatchAreaCode = dispatchAreaCode;
    }

    public String siteCode;
    public String dispatchAreaCode;
}
