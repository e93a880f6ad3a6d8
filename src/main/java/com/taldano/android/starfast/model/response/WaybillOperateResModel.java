/*
 * Operation history of one waybill. Each record holds an action, its content, a time, and the user
 * who performed it.
 */
package com.taldano.android.starfast.model.response;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public class WaybillOperateResModel {

    public String expressCode;
    public String billCode;
    public List<operateRecord> records;


    /**
     * The nested types operateRecord and user are used as named, and the field user in a record
     * has the same name as its type.
     */
    public static class operateRecord {

        public String operate;
        public String content;
        public user user;
        public long time;
    }

    public static class user {

        /**
         * staffId and isDelete are JSON-ignored, so they stay null after parsing.
         */
        @JsonIgnore
        public String staffId;
        public String staffName;
        public String userId;
        public String userCode;
        public String userName;
        public String mobile;
        @JsonIgnore
        public Integer isDelete;
    }
}
