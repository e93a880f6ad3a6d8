package com.taldano.android.starfast.model.response;

import com.taldano.android.starfast.base.model.UserInfo;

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

    /** A site whose balance the site's messages share: one of the user's sites, as the package screen buys for. */
    public static class shareDetailModel extends UserInfo.OpenService {
        public int smsCount;
        public int yunhuTime;
    }
}
