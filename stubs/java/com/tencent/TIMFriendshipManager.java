// Stand-in for the Tencent IM SDK (com.tencent.TIM*), written from its callers in com.ixvoro.android.discovery; the
// IM cloud service is not here: this holds the user profiles, the friend list and the signed-in user that a test or
// a start puts in, and answers the profile requests from them through the callbacks, on the main thread.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMFriendshipManager {
    /** The error for a request about a user the service does not know. */
    public static final int ERR_NO_USER = 40006;

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new LinkedHashMap<>();
    private final Set<String> friends = new LinkedHashSet<>();
    private String selfId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Registers a user with the service; a friend of the signed-in user if friend is true. */
    public synchronized void putProfile(TIMUserProfile profile, boolean friend) {
        profiles.put(profile.getIdentifier(), profile);
        if (friend) {
            friends.add(profile.getIdentifier());
        }
    }

    /** Signs a registered user in: getSelfProfile answers with that user's profile. */
    public synchronized void setSelf(String identifier) {
        selfId = identifier;
    }

    /** Forgets every user, friend and the signed-in user. */
    public synchronized void clear() {
        profiles.clear();
        friends.clear();
        selfId = null;
    }

    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> callback) {
        List<TIMUserProfile> result = new ArrayList<>();
        synchronized (this) {
            for (String id : identifiers) {
                if (profiles.containsKey(id)) {
                    result.add(profiles.get(id));
                }
            }
        }
        handler.post(() -> callback.onSuccess(result));
    }

    public void getFriendList(TIMValueCallBack<List<TIMUserProfile>> callback) {
        List<TIMUserProfile> result = new ArrayList<>();
        synchronized (this) {
            for (String id : friends) {
                result.add(profiles.get(id));
            }
        }
        handler.post(() -> callback.onSuccess(result));
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> callback) {
        TIMUserProfile self;
        synchronized (this) {
            self = selfId == null ? null : profiles.get(selfId);
        }
        if (self == null) {
            handler.post(() -> callback.onError(ERR_NO_USER, "not logged in"));
        } else {
            handler.post(() -> callback.onSuccess(self));
        }
    }
}
