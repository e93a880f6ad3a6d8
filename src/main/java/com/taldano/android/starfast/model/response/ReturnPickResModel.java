package com.taldano.android.starfast.model.response;

import java.util.List;

/**
 * The answer to an exceptional outbound: per waybill, whether it succeeded or the message why not.
 */
public class ReturnPickResModel {

    public List<BillInfo> rejectList;

    public static class BillInfo {
        public String billCode;
        public String expressCode;
        public String rejectCode;
        public boolean success;
        public String message;
    }
}
