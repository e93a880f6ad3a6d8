package com.taldano.android.starfast.model.response;

import java.util.List;

import com.taldano.android.starfast.base.model.UserInfo;

public class BindSiteResModel {

    public int serviceSiteMax;
    public List<UserInfo.OpenService> bindList;
}
