package com.ixvoro.android.discovery.ui.chat;

import android.content.Context;
import android.content.Intent;

import com.ixvoro.android.discovery.ui.base.BaseActivity;
import com.tencent.TIMConversationType;

/** The chat with one user or group; opened with its id and conversation type. */
public class ChatActivity extends BaseActivity {

    public static void start(Context context, String identify, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
