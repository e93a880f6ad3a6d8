// Stand-in for the Tencent IM SDK (com.tencent.TIM*), written from its callers in com.ixvoro.android.discovery; the
// IM cloud service is not here, so these are plain value holders and a group manager that reports it unreachable.
package com.tencent;

import java.util.List;

public class TIMGroupManager {
    /** The error every request gets: there is no IM service to ask. */
    public static final int ERR_NO_SERVICE = 6014;

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        callback.onError(ERR_NO_SERVICE, "IM service unavailable");
    }

    public void getGroupMembersV2(String groupId, long flags, List<String> custom, long nextSeq,
                                  TIMValueCallBack<TIMGroupMemberSuccV2> callback) {
        callback.onError(ERR_NO_SERVICE, "IM service unavailable");
    }
}
