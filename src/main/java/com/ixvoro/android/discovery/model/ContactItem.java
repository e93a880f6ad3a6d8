package com.ixvoro.android.discovery.model;

import android.content.Context;

/**
 * An entry of a contact list (a friend, a group member): what a row shows, how it sorts and where a
 * tap leads.
 */
public interface ContactItem {
    FriendProfile.UserType getType();

    int getAvatarRes();

    String getAvatarUrl();

    String getName();

    String getDescription();

    String getSortKey();

    void onClick(Context context);
}
