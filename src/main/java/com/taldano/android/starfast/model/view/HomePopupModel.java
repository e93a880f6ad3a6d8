package com.taldano.android.starfast.model.view;

import com.taldano.android.starfast.model.response.training.AppPopupResModel;

/**
 * The home popup the server sends, with what the device records of it: when it last showed and
 * whether its link was clicked.
 */
public class HomePopupModel {

    public String id;
    public int popupFrequency;
    public long lastShowTime;
    public int intervalDay;
    public boolean isClickLink;
    public int popupType;
    public boolean needToken;
    public String linkUrl;
    public boolean needUserId;
    public String linkName;
    public String linkAddress;

    public HomePopupModel() {
    }

    public HomePopupModel(AppPopupResModel res) {
        id = res.id;
        popupFrequency = res.popupFrequency;
        intervalDay = res.intervalDay;
        popupType = res.popupType;
        needToken = res.needToken;
        linkUrl = res.linkUrl;
        needUserId = res.needUserId;
        linkName = res.linkName;
        linkAddress = res.linkAddress;
    }
}
