package com.taldano.android.starfast.model.request;

import java.util.List;

public class WaitNotifySendReqModel {

    public List<Object> waybills;

    public static class Waybills {
        public String billCode;
        public String expressCode;
    }
}
