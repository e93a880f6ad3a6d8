package com.ixvoro.android.discovery.ui.chat;

import android.content.Context;
import android.content.Intent;

import com.ixvoro.android.discovery.ui.base.BaseActivity;

/** Shows an article's page; opened with the article and the chat it came from. */
public class WebActivity extends BaseActivity {

    public static void start(Context context, String title, String desc, String imgLink, String textLink, String chatId) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("imgLink", imgLink);
        intent.putExtra("textLink", textLink);
        intent.putExtra("chatId", chatId);
        context.startActivity(intent);
    }
}
