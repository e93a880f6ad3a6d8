/*
 * Represents one group member for contact lists, copying the name card, user id, silence time and
 * role from the member info and then looking up that user's details. Type, station codes, avatar,
 * name and description come from a FriendProfile. When the member is not a cached friend, that
 * FriendProfile is built from the fetched user profile on first access and kept. Members sort with
 * letter-starting sort keys ahead of the rest, and a click opens the member screen with this
 * object passed as JSON.
 */
package com.ixvoro.android.discovery.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixvoro.android.discovery.AppResources;
import com.ixvoro.android.discovery.ui.profile.GroupMemberProfileActivity;
import com.ixvoro.android.discovery.util.DiscoveryUtil;
import com.ixvoro.android.discovery.util.JsonUtil;
import com.ixvoro.android.discovery.util.SortKeyUtil;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMUserProfile;

import java.io.Serializable;

/**
 * 群成员信息包装类
 */

public class GroupMemberProfile implements ContactItem, Serializable, Comparable {
    private String name;
    private String id;
    private long quietTime;
    private TIMGroupMemberRoleType roleType;

    /**
     * Both lookups are transient, so Java serialization leaves them out; calling getPersonalInfo
     * again refills them from the cache or repository.
     */
    private transient FriendProfile friendProfile;
    private transient TIMUserProfile userProfile;

    public GroupMemberProfile(TIMGroupMemberInfo profile) {
        this.name = profile.getNameCard();
        this.id = profile.getUser();
        this.quietTime = profile.getSilenceSeconds();
        roleType = profile.getRole();
        // Runs before any getter so the lazy FriendProfile creation below has a profile to start
        // from; getPersonalInfo is final, so no subclass override can run during construction.
        getPersonalInfo();
    }

    // Falls back to the plain user profile when the member is not a cached friend
    public final void getPersonalInfo() {
        friendProfile = FriendCache.getInstance().getFriend(getIdentify());
        if (friendProfile == null) {
            userProfile = ProfileRepository.getInstance().getProfile(getIdentify());
        }
    }

    /**
     * Same three-step fallback as the getters below: the cached friend, else a FriendProfile built
     * from the fetched user profile, else 联系人 when neither was found.
     */
    @Override
    public FriendProfile.UserType getType() {
        if (friendProfile != null) return friendProfile.getType();
        else if (userProfile != null) {
            // Stored in friendProfile, so later calls take the first branch and reuse this wrapper
            // instead of parsing the custom info again.
            friendProfile = new FriendProfile(userProfile);
            return friendProfile.getType();
        } else return FriendProfile.UserType.联系人;
    }

    /**
     * Returns "" when neither profile was found, as getSiteName and getSiteCode do.
     */
    public String getUserCode() {
        if (friendProfile != null)
            return friendProfile.getUserCode();
        else if (userProfile != null) {
            friendProfile = new FriendProfile(userProfile);
            return friendProfile.getUserCode();
        } else return "";
    }

    public String getSiteName() {
        if (friendProfile != null)
            return friendProfile.getSiteName();
        else if (userProfile != null) {
            friendProfile = new FriendProfile(userProfile);
            return friendProfile.getSiteName();
        } else return "";
    }

    public String getSiteCode() {
        if (friendProfile != null)
            return friendProfile.getSiteCode();
        else if (userProfile != null) {
            friendProfile = new FriendProfile(userProfile);
            return friendProfile.getSiteCode();
        } else return "";
    }

    @Override
    public int getAvatarRes() {
        return AppResources.DrawableRes.defaultAvatar;
    }

    @Override
    public String getSortKey() {
        return SortKeyUtil.toSortKey(getName());
    }

    /**
     * Returns an empty string without a profile, unlike getDescription, which yields null in that
     * case.
     */
    @Override
    public String getAvatarUrl() {
        if (friendProfile != null) {
            return friendProfile.getAvatarUrl();
        } else if (userProfile != null) {
            friendProfile = new FriendProfile(userProfile);
            return friendProfile.getAvatarUrl();
        } else return "";

    }

    @Override
    public String getName() {
        // A non-empty group name card wins over the user's own name, and with no profile at all
        // the raw id is shown.
        if (!TextUtils.isEmpty(name)) return name;
        if (friendProfile != null) {
            return friendProfile.getName();
        } else if (userProfile != null) {
            friendProfile = new FriendProfile(userProfile);
            return friendProfile.getName();
        } else return id;
    }

    @Override
    public String getDescription() {
        if (friendProfile != null) return friendProfile.getDescription();
        else if (userProfile != null) {
            friendProfile = new FriendProfile(userProfile);
            return friendProfile.getDescription();
        } else return null;
    }

    public String getIdentify() {
        return id;
    }

    @Override
    public void onClick(Context context) {
        Intent intent = new Intent(context, GroupMemberProfileActivity.class);
        // The member is handed to GroupMemberProfileActivity as JSON text in the "data" extra
        // rather than as an object.
        intent.putExtra("data", JsonUtil.toJson(this));
        context.startActivity(intent);
    }

    public TIMGroupMemberRoleType getRole() {
        return roleType;
    }

    public String getNameCard() {
        // Maps a null name card to an empty string, unlike getName, which falls back to the user's
        // name or id.
        return name == null ? "" : name;
    }

    public long getQuietTime() {
        return quietTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuietTime(long quietTime) {
        this.quietTime = quietTime;
    }

    public void setRoleType(TIMGroupMemberRoleType roleType) {
        this.roleType = roleType;
    }

    @Override
    public int hashCode() {
        return getIdentify().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        if (!(o instanceof GroupMemberProfile)) {
            throw new ClassCastException();
        }
        GroupMemberProfile groupMemberProfile = (GroupMemberProfile) o;
        String sortKey = getSortKey();
        String anotherSortKey = groupMemberProfile.getSortKey();
        // Keys on the same side of isLetterStart compare case-insensitively; otherwise the key for
        // which isLetterStart is true comes first, whatever the remaining characters are.
        if (DiscoveryUtil.isLetterStart(sortKey) == DiscoveryUtil.isLetterStart(anotherSortKey))
            return sortKey.compareToIgnoreCase(anotherSortKey);
        else if (DiscoveryUtil.isLetterStart(sortKey)) return -1;
        else return 1;
    }
}
