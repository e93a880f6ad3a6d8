package com.taldano.android.starfast.model.request;

import java.util.List;

public class StorageReminderInfoReqModel {

    public List<StorageReminderInfo> StorageReminderInfos;

    public static class StorageReminderInfo {

        public String reminderType;
        public int isOpen;

        public StorageReminderInfo() {
        }

        public StorageReminderInfo(String reminderType, int isOpen) {
            this.reminderType = reminderType;
            this.isOpen = isOpen;
        }
    }
}
