package com.taldano.android.starfast.model.request;

import java.util.List;

public class ReturnPickReqModel {

    public List<Object> rejectList;

    public static class BillInfo {
    }
}
