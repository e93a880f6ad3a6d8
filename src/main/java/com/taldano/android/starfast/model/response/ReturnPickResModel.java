package com.taldano.android.starfast.model.response;

import java.util.List;

public class ReturnPickResModel {

    public List<Object> rejectList;

    public static class BillInfo {
        public String billCode;
        public String expressCode;
        public String rejectCode;
        public String success;
        public String message;
    }
}
