package com.taldano.android.starfast.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Function:分享方式：朋友圈、微信好友或复制链接
 */
public class ShareDialog {

    public interface ShareDialogListener {
        void onShareTimeline();

        void onShareSession();

        void onCopyLink();
    }

    private static final String[] OPTIONS = {"分享到朋友圈", "分享给微信好友", "复制链接"};

    private final Context context;
    private ShareDialogListener listener;

    public ShareDialog(Context context) {
        this.context = context;
    }

    public void setListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context).setTitle("分享").setItems(OPTIONS, (d, which) -> {
            if (listener == null) return;
            if (which == 0) listener.onShareTimeline();
            else if (which == 1) listener.onShareSession();
            else listener.onCopyLink();
        }).setNegativeButton("取消", null).show();
    }
}
