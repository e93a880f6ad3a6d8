package com.taldano.android.starfast.model.request;

import java.util.List;

public class PhoneBatchModifyReqModel {

    public List<PhoneBatchItem> waybills;

    public static class PhoneBatchItem {
        public String billCode;
        public String expressCode;
        public String phone;
        public String shelf;
        public String virtualNumber;
    }
}
