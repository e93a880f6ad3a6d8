package com.taldano.android.starfast.model.request;

import java.util.List;

/**
 * Exceptional outbound (异常出库) of waybills, each with the code of its reason.
 */
public class ReturnPickReqModel {

    public List<BillInfo> rejectList;

    public static class BillInfo {
        public String billCode;
        public String expressCode;
        public String rejectCode;
    }
}
