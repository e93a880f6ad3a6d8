package com.ixvoro.android.discovery.ui.profile;

import com.tencent.TIMGroupDetailInfo;

import java.util.List;

/** Receives the details GroupInfoLoader loaded. */
public interface GroupInfoCallback {
    void onGroupDetailLoaded(List<TIMGroupDetailInfo> groupInfos);
}
