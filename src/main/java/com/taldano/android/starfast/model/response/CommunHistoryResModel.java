package com.taldano.android.starfast.model.response;

import java.util.List;

/**
 * The site's sent notices, newest first, one row a message.
 */
public class CommunHistoryResModel {
    public int total;
    public List<Record> rows;

    public static class Record {
        public String recordId;
        public String billCode;
        public String expressCompanyCode;
        public String expressCompanyName;
        public String receiverPhone;
        /** "sms" or "yunhu". */
        public String messageType;
        /** The text sent, its placeholders filled. */
        public String content;
        /** "成功", "失败" or "发送中". */
        public String status;
        public long sendTime;
    }
}
