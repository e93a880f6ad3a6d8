package com.taldano.android.starfast.model.response;

import java.util.List;

/**
 * The answer to an exceptional outbound: per waybill, success "1" or the message why not.
 */
public class ReturnPickResModel {

    public List<BillInfo> rejectList;

    public static class BillInfo {
        public String billCode;
        public String expressCode;
        public String rejectCode;
        public String success;
        public String message;
    }
}
