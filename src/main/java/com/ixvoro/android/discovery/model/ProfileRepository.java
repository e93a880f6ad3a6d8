package com.ixvoro.android.discovery.model;

import android.util.Log;

import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Profiles of users who are not friends, fetched from the IM service by id. Every fetch that
 * brings profiles notifies the observers (the screens showing them).
 */
public class ProfileRepository extends Observable {
    private static final String TAG = "ProfileRepository";
    private static final ProfileRepository INSTANCE = new ProfileRepository();

    private final Map<String, TIMUserProfile> profiles = new ConcurrentHashMap<>();

    public static ProfileRepository getInstance() {
        return INSTANCE;
    }

    public void fetchProfile(String identify) {
        fetchProfiles(Collections.singletonList(identify));
    }

    public void fetchProfiles(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        TIMFriendshipManager.getInstance().getUsersProfile(ids, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                for (TIMUserProfile profile : result) {
                    profiles.put(profile.getIdentifier(), profile);
                }
                setChanged();
                notifyObservers();
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "getUsersProfile failed: " + code + " " + desc);
            }
        });
    }

    /** The fetched profile of a user, or null before it has arrived. */
    public TIMUserProfile getProfile(String identify) {
        return identify == null ? null : profiles.get(identify);
    }

    public TIMUserProfile loadTimProfile(String identify) {
        return getProfile(identify);
    }
}
