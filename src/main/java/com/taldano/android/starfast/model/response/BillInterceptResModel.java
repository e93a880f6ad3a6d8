package com.taldano.android.starfast.model.response;

import java.util.List;

public class BillInterceptResModel {

    public List<DetailInfo> billDetailInfo;
    public String billCode;
    public String expressCode;

    public static class DetailInfo {
        public String billTag;
        public String billTagName;
        public String description;
    }
}
