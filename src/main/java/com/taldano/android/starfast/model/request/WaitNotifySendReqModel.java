package com.taldano.android.starfast.model.request;

import java.util.List;

public class WaitNotifySendReqModel {

    public List<Waybills> waybills;

    public static class Waybills {
        public String billCode;
        public String expressCode;
    }
}
