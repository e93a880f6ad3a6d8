package com.ixvoro.android.discovery.ui.chat;

import android.view.View;

import com.ixvoro.android.discovery.db.MenuModel;
import com.ixvoro.android.discovery.model.ArticleList;
import com.ixvoro.android.discovery.model.FriendProfile;
import com.ixvoro.android.discovery.model.Message;

/** What the chat screen does for its input bar and message rows. */
public interface ChatCallback {
    FriendProfile getPartnerProfile();

    void onSelectionChanged();

    void resend(Message message);

    void onDelete(Message message);

    void onMore(Message message);

    void onDeleteArticle(ArticleList articleList);

    void onMoreClick(ArticleList articleList);

    void onMenuItemClick(MenuModel menu, View view);

    void onTextClick();

    void onCameraClick();

    void onFileClick();

    void onLocationClick();

    void showToast(String text);

    void clearChat();
}
