/*
 * Saves login data to preferences through a lazily created singleton. The username is always
 * stored under "WeCatAPPID". When a profile is given, a UserSession is built around it with its
 * user id and token, then stored as JSON. When the profile is null, a toast is shown and no
 * session is stored.
 */
package com.selmerex.android.core;

import android.content.Context;

import com.selmerex.android.model.LaiquUserProfile;
import com.selmerex.android.model.UserSession;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.ToastUtils;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;

public class UserProfileStore {
    private static UserProfileStore instance;

    public static UserProfileStore getInstance() {
        if (instance == null) {
            instance = new UserProfileStore();
        }
        return instance;
    }

    public void saveUserProfile(Context context, String username, LaiquUserProfile user) {
        AppUtils.saveString("WeCatAPPID", username, context);
        if (user != null) {
            UserSession session = new UserSession();
            session.setProfile(user);
            session.setSessionId(user.getLaiQuUserId());
            session.setSessionKey(user.getLaiQuToken());
            AppUtils.saveString("com.selmerex.android.ui.laiQuUseridAndTokenStr", JsonUtil.toJson(session), context);
        } else {
            ToastUtils.showLong(context, "用户数据为空，初始化失败");
        }
    }
}
