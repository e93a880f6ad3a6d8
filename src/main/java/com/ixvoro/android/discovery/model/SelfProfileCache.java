package com.ixvoro.android.discovery.model;

import android.util.Log;

import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

/**
 * The signed-in user's own profile, loaded from the IM service when first used.
 */
public class SelfProfileCache {
    private static final String TAG = "SelfProfileCache";
    private static SelfProfileCache instance;

    private volatile TIMUserProfile profile;

    public static synchronized SelfProfileCache getInstance() {
        if (instance == null) {
            instance = new SelfProfileCache();
            TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
                @Override
                public void onSuccess(TIMUserProfile data) {
                    instance.profile = data;
                }

                @Override
                public void onError(int code, String desc) {
                    Log.e(TAG, "getSelfProfile failed: " + code + " " + desc);
                    synchronized (SelfProfileCache.class) {
                        instance = null;
                    }
                }
            });
        }
        return instance;
    }

    /** The own profile, or null before it has arrived. */
    public TIMUserProfile getProfile() {
        return profile;
    }
}
