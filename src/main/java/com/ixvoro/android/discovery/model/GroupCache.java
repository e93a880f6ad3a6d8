package com.ixvoro.android.discovery.model;

import android.util.Log;

import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ids of the groups the signed-in user is in, loaded from the IM service when first used.
 */
public class GroupCache {
    private static final String TAG = "GroupCache";
    private static GroupCache instance;

    private final Set<String> groupIds = ConcurrentHashMap.newKeySet();

    public static synchronized GroupCache getInstance() {
        if (instance == null) {
            instance = new GroupCache();
            instance.refresh();
        }
        return instance;
    }

    private void refresh() {
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onSuccess(List<TIMGroupDetailInfo> result) {
                groupIds.clear();
                for (TIMGroupDetailInfo group : result) {
                    groupIds.add(group.getGroupId());
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "getGroupList failed: " + code + " " + desc);
                synchronized (GroupCache.class) {
                    if (instance == GroupCache.this) {
                        instance = null;
                    }
                }
            }
        });
    }

    public boolean contains(String groupId) {
        return groupId != null && groupIds.contains(groupId);
    }
}
