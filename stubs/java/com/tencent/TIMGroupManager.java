// Stand-in for the Tencent IM SDK (com.tencent.TIM*), written from its callers in com.ixvoro.android.discovery; the
// IM cloud service is not here: this holds the groups, their members and the signed-in user's joined groups that a
// test or a start puts in, and answers the group requests from them through the callbacks, on the main thread.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    /** The error for a request about a group the service does not know. */
    public static final int ERR_NO_GROUP = 10010;

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Map<String, TIMGroupDetailInfo> groups = new LinkedHashMap<>();
    private final Map<String, List<TIMGroupMemberInfo>> members = new LinkedHashMap<>();
    private final Set<String> joined = new LinkedHashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Registers a group and its members; joined tells whether the signed-in user is one of them. */
    public synchronized void putGroup(TIMGroupDetailInfo group, List<TIMGroupMemberInfo> groupMembers, boolean join) {
        groups.put(group.getGroupId(), group);
        members.put(group.getGroupId(), new ArrayList<>(groupMembers));
        if (join) {
            joined.add(group.getGroupId());
        }
    }

    /** Forgets every group. */
    public synchronized void clear() {
        groups.clear();
        members.clear();
        joined.clear();
    }

    /** The groups the signed-in user is in. */
    public void getGroupList(TIMValueCallBack<List<TIMGroupDetailInfo>> callback) {
        List<TIMGroupDetailInfo> result = new ArrayList<>();
        synchronized (this) {
            for (String id : joined) {
                result.add(groups.get(id));
            }
        }
        handler.post(() -> callback.onSuccess(result));
    }

    /** Details of groups the user is in. */
    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> callback) {
        answerGroups(groupIds, true, callback);
    }

    /** The public details of any group. */
    public void getGroupPublicInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> callback) {
        answerGroups(groupIds, false, callback);
    }

    private void answerGroups(List<String> groupIds, boolean onlyJoined, TIMValueCallBack<List<TIMGroupDetailInfo>> callback) {
        List<TIMGroupDetailInfo> result = new ArrayList<>();
        synchronized (this) {
            for (String id : groupIds) {
                if (groups.containsKey(id) && (!onlyJoined || joined.contains(id))) {
                    result.add(groups.get(id));
                }
            }
        }
        if (result.isEmpty()) {
            handler.post(() -> callback.onError(ERR_NO_GROUP, "group not found"));
        } else {
            handler.post(() -> callback.onSuccess(result));
        }
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        List<TIMGroupMemberInfo> result = membersOf(groupId);
        if (result == null) {
            handler.post(() -> callback.onError(ERR_NO_GROUP, "group not found"));
        } else {
            handler.post(() -> callback.onSuccess(result));
        }
    }

    /** One page holding every member; the filter flags, custom fields and paging are not kept by this stand-in. */
    public void getGroupMembersV2(String groupId, long flags, List<String> custom, long nextSeq,
                                  TIMValueCallBack<TIMGroupMemberSuccV2> callback) {
        List<TIMGroupMemberInfo> result = membersOf(groupId);
        if (result == null) {
            handler.post(() -> callback.onError(ERR_NO_GROUP, "group not found"));
        } else {
            handler.post(() -> callback.onSuccess(new TIMGroupMemberSuccV2(result)));
        }
    }

    private synchronized List<TIMGroupMemberInfo> membersOf(String groupId) {
        List<TIMGroupMemberInfo> list = members.get(groupId);
        return list == null ? null : new ArrayList<>(list);
    }
}
