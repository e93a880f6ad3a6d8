package com.taldano.android.starfast.model.response;

import java.util.List;

public class AppointmentScanRateResModel {

    public String days7ScanRate;
    public float minScanRate;
    public long lastUpdateTime;
    public String yesterdayScanRate;
    public List<RateList> rateList;
    public boolean showDialogArea;
    public CheckConditions checkConditions;
    public String days30ScanRate;
    public PopupStrategy popupStrategy;
    public int yesterdayOutBoundNum;
    public int days7OutBoundNum;
    public int days30OutBoundNum;

    /** Which periods the scan rate is checked over; passing any checked one is enough. */
    public static class CheckConditions {
        public boolean checkYesterday;
        public boolean checkDays7;
        public boolean checkDays30;
    }

    /** When and how the low-rate popup shows: at most showMax times a day, at the entrances switched on. */
    public static class PopupStrategy {
        public int showMax;
        public Entrance entrance;
        public Content content;

        public static class Entrance {
            public boolean loginShow;
            public boolean instorageShow;
            public boolean pickupShow;
        }

        /** type 1 a picture dialog, type 2 a video. */
        public static class Content {
            public int type;
            public String imageUrl;
            public String buttonUrl;
            public String detailUrl;
            public String videoUrl;
        }
    }

    public static class RateList {
        public String scanRate;
        public String date;
    }
}
