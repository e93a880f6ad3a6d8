package com.taldano.android.starfast.model.response;

import java.util.List;

public class LastMsgCountModel {

    public List<shareDetailModel> shareDetail;
    public int smsMy;
    public int yunhuMy;
    public int smsCount;
    public int yunhuTime;
    public boolean smsEnough;
    public boolean yunhuEnough;
    public String runoutHint;

    public static class shareDetailModel {
        public String serviceSiteName;
        public String serviceSiteCode;
        public int smsCount;
        public int yunhuTime;
        public int isAdmin;
    }
}
