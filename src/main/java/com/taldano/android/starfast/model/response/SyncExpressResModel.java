package com.taldano.android.starfast.model.response;

import java.util.List;

public class SyncExpressResModel {

    public List<Object> expressList;

    public static class InnerExpress {
        public String expressCode;
    }
}
