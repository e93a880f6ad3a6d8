package com.taldano.android.starfast.model.response;

import java.util.List;

public class AppointmentScanRateResModel {

    public String days7ScanRate;
    public String minScanRate;
    public long lastUpdateTime;
    public String yesterdayScanRate;
    public List<Object> rateList;
    public String showDialogArea;
    public String checkConditions;
    public String days30ScanRate;
    public String popupStrategy;
    public int yesterdayOutBoundNum;
    public int days7OutBoundNum;
    public int days30OutBoundNum;

    public static class PopupStrategy {
    }

    public static class RateList {
        public String scanRate;
        public String date;
    }
}
