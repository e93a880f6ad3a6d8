package com.taldano.android.starfast.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class StorageReminderInfoReqModel {

    public List<StorageReminderInfo> StorageReminderInfos;

    /**
     * One reminder switch: a general one by reminderType, or an express company's bill tag
     * (ExpressCode, BillTag) with its Status.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class StorageReminderInfo {

        public String reminderType;
        public Integer isOpen;
        @JsonProperty("ExpressCode")
        public String ExpressCode;
        @JsonProperty("BillTag")
        public String BillTag;
        @JsonProperty("Status")
        public Integer Status;

        public StorageReminderInfo() {
        }

        public StorageReminderInfo(String reminderType, int isOpen) {
            this.reminderType = reminderType;
            this.isOpen = isOpen;
        }

        public StorageReminderInfo(String expressCode, String billTag, int status) {
            this.ExpressCode = expressCode;
            this.BillTag = billTag;
            this.Status = status;
        }
    }
}
