/*
 * Wraps a TIMUserProfile as a contact entry, reading the user type, station codes and stick index
 * out of the profile's custom byte fields. The constructor parses those fields once, and the
 * getters parse again while their value is still empty, so custom data that fills in later can
 * still be picked up. Sorting puts 发现号 entries first, then follows type order and then the sort
 * key of the display name. A click opens a chat for 发现号 and a profile screen for every other type.
 */
package com.ixvoro.android.discovery.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ixvoro.android.discovery.AppResources;
import com.ixvoro.android.discovery.ui.chat.ChatActivity;
import com.ixvoro.android.discovery.ui.profile.ProfileActivity;
import com.ixvoro.android.discovery.util.SortKeyUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMUserProfile;

import java.util.Map;

import org.json.JSONObject;

/**
 * 好友信息包装类
 */

public class FriendProfile implements ContactItem, Comparable {
    private TIMUserProfile profile;
    String userCode = "";
    String siteName = "";
    String siteCode = "";
    UserType userType;
    int stickIndex;

    public FriendProfile(TIMUserProfile profile) {
        this.profile = profile;
        parseCustomInfo(profile.getCustomInfo());
    }

    /**
     * Each tag holds UTF-8 text, and the user type is a number used as an index into UserType, so
     * "0" gives 发现号 and "2" gives 群, while "5" or non-numeric text throws, is caught, and leaves
     * userType null. Any exception ends the parse early, so a Profile object without SiteName
     * keeps the userCode already read but leaves siteName empty and skips StickIndex.
     */
    private void parseCustomInfo(Map<String, byte[]> customInfo) {
        try {
            if (customInfo != null && !customInfo.isEmpty()) {
                if (customInfo.get("Tag_Profile_Custom_UserType") != null) {
                    String typeStr = new String(customInfo.get("Tag_Profile_Custom_UserType"), "UTF-8");
                    Log.d("FriendProfile:typeStr", typeStr);
                    int type = Integer.parseInt(typeStr);
                    userType = UserType.values()[type];

                }
                if (customInfo.get("Tag_Profile_Custom_UserInfo") != null) {
                    String userInfo = new String(customInfo.get("Tag_Profile_Custom_UserInfo"), "UTF-8");
                    Log.d("FriendProfile:userInfo", userInfo);
                    JSONObject object = new JSONObject(userInfo);
                    JSONObject stationInfo = object.optJSONObject("Profile");
                    if (stationInfo != null) {
                        userCode = stationInfo.getString("UserCode");
                        siteName = stationInfo.getString("SiteName");
                        siteCode = stationInfo.getString("SiteCode");
                    }
                    // optInt yields 0 when StickIndex is missing or not a number.
                    stickIndex = object.optInt("StickIndex");
                    Log.d("Profile:StickIndex", stickIndex + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getStickIndex() {
        return stickIndex;
    }

    @Override
    public UserType getType() {
        // Falls back to 联系人 when parsing found no usable type, so the returned value is never
        // null.
        if (userType == null) parseCustomInfo(profile.getCustomInfo());
        return userType == null ? UserType.联系人 : userType;
    }

    public String getUserCode() {
        if (TextUtils.isEmpty(userCode))
            parseCustomInfo(profile.getCustomInfo());
        return userCode;
    }

    public String getSiteName() {
        if (TextUtils.isEmpty(siteName))
            parseCustomInfo(profile.getCustomInfo());
        return siteName;
    }

    public String getSiteCode() {
        if (TextUtils.isEmpty(siteCode))
            parseCustomInfo(profile.getCustomInfo());
        return siteCode;
    }


    @Override
    public int getAvatarRes() {
        return AppResources.DrawableRes.defaultAvatar;
    }

    @Override
    public String getAvatarUrl() {
        return profile.getFaceUrl();
    }

    @Override
    public String getName() {
        if (!profile.getNickName().equals("")) return profile.getNickName();
        else return profile.getIdentifier();
    }

    @Override
    public String getDescription() {
        return profile.getSelfSignature();
    }

    @Override
    public void onClick(Context context) {
        if (getType() == UserType.发现号) {
            ChatActivity.start(context, profile.getIdentifier(), TIMConversationType.C2C);
        } else {
            ProfileActivity.start(context, profile.getIdentifier());
        }
    }

    public String getIdentify() {
        return profile.getIdentifier();
    }

    @Override
    public String getSortKey() {
        return SortKeyUtil.toSortKey(getName());
    }

    @Override
    public int hashCode() {
        // Hashes by identifier, so two wrappers of the same user land in the same bucket.
        return getIdentify().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        if (!(o instanceof FriendProfile)) {
            throw new ClassCastException();
        }
        FriendProfile friendProfile = (FriendProfile) o;
        // With different types, 发现号 always sorts first; otherwise the enum order decides, so 群
        // (index 2) against 联系人 (index 1) gives a positive result and contacts come before groups.
        if (getType() == friendProfile.getType())
            return getSortKey().compareToIgnoreCase(friendProfile.getSortKey());
        else if (getType() == UserType.发现号) return -1;
        else return getType().compareTo(friendProfile.getType());
    }

    public enum UserType {发现号, 联系人, 群}
}
