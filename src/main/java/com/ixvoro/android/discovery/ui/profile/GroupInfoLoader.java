package com.ixvoro.android.discovery.ui.profile;

import android.util.Log;

import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * Loads the details of groups from the IM service: the full details of groups the user is in,
 * the public ones otherwise. A failed load is logged and reaches no callback.
 */
public class GroupInfoLoader implements TIMValueCallBack<List<TIMGroupDetailInfo>> {
    private static final String TAG = "GroupInfoLoader";

    private final GroupInfoCallback callback;
    private final List<String> groupIds;
    private final boolean joined;

    public GroupInfoLoader(GroupInfoCallback callback, List<String> groupIds, boolean joined) {
        this.callback = callback;
        this.groupIds = groupIds;
        this.joined = joined;
    }

    public void load() {
        if (joined) {
            TIMGroupManager.getInstance().getGroupDetailInfo(groupIds, this);
        } else {
            TIMGroupManager.getInstance().getGroupPublicInfo(groupIds, this);
        }
    }

    @Override
    public void onSuccess(List<TIMGroupDetailInfo> data) {
        callback.onGroupDetailLoaded(data);
    }

    @Override
    public void onError(int code, String desc) {
        Log.e(TAG, "group info failed: " + code + " " + desc);
    }
}
