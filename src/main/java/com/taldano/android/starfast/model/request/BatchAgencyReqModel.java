/*
 * Request body pairing one long user id with a list of service site entries.
 */
package com.taldano.android.starfast.model.request;

import java.util.List;

import lombok.Data;

@Data
public class BatchAgencyReqModel {
    public long dispatchOrSendManId;
    public List<serviceSite> serviceSites;

    /**
     * Each entry names a dispatch area, a previous site code and name, a service provider code and
     * a service site code.
     */
    public static class serviceSite {
        public String dispatchAreaCode;

        public String prevSiteCode;

        public String prevSiteName;

        public String serviceProvideCode;

        public String serviceSiteCode;
    }

}
