package com.taldano.android.starfast.model.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.taldano.android.starfast.model.response.StorageReminderSettingResModel;

/**
 * The YTO site and user codes of the site. The switch change waiting for them (its row index, tag
 * and express code; index -1 when none) rides along without being sent.
 */
public class YTOSiteInfoReqModel {

    @JsonProperty("YTOSiteCode")
    public String YTOSiteCode;
    @JsonProperty("YTOUserCode")
    public String YTOUserCode;
    @JsonIgnore
    public StorageReminderSettingResModel.StorageReminderSettingDTO.billTagStatusList billTagStatusList;
    @JsonIgnore
    public int index = -1;
    @JsonIgnore
    public String expressCode;

    public YTOSiteInfoReqModel(String siteCode, String userCode) {
        this.YTOSiteCode = siteCode;
        this.YTOUserCode = userCode;
    }

    public YTOSiteInfoReqModel(String siteCode, String userCode,
                               StorageReminderSettingResModel.StorageReminderSettingDTO.billTagStatusList billTagStatusList,
                               int index, String expressCode) {
        this(siteCode, userCode);
        this.billTagStatusList = billTagStatusList;
        this.index = index;
        this.expressCode = expressCode;
    }
}
