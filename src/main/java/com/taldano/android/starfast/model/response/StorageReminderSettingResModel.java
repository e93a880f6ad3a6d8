package com.taldano.android.starfast.model.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The inbound reminder switches of the site, per express company.
 */
public class StorageReminderSettingResModel {

    public List<StorageReminderSettingDTO> expressStorageReminders = new ArrayList<>();

    public static class StorageReminderSettingDTO {
        public String expressCode;
        /** The company's own site and user codes (YTO). */
        public String siteCode;
        public String userCode;
        public List<billTagStatusList> billTagStatusList = new ArrayList<>();

        /** One bill tag's switch: 1 remind, 0 do not remind, -1 refuse inbound. */
        public static class billTagStatusList {
            public String billTagCode;
            public int status;
            /** 1 when turning the switch needs the company's site codes first. */
            public int isPopUp;
        }
    }
}
