package com.ixvoro.android.discovery.model;

import android.util.Log;

import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in user's friends, loaded from the IM service's friend list when first used.
 */
public class FriendCache {
    private static final String TAG = "FriendCache";
    private static FriendCache instance;

    private final Map<String, FriendProfile> friends = new ConcurrentHashMap<>();
    private volatile boolean loaded;
    private volatile boolean loading;

    public static synchronized FriendCache getInstance() {
        if (instance == null) {
            instance = new FriendCache();
        }
        if (!instance.loaded && !instance.loading) {
            instance.refresh();
        }
        return instance;
    }

    private void refresh() {
        loading = true;
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                friends.clear();
                for (TIMUserProfile profile : result) {
                    friends.put(profile.getIdentifier(), new FriendProfile(profile));
                }
                loaded = true;
                loading = false;
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "getFriendList failed: " + code + " " + desc);
                loading = false;
            }
        });
    }

    public boolean contains(String identify) {
        return identify != null && friends.containsKey(identify);
    }

    public FriendProfile getProfile(String identify) {
        return identify == null ? null : friends.get(identify);
    }

    public FriendProfile getFriend(String identify) {
        return getProfile(identify);
    }
}
