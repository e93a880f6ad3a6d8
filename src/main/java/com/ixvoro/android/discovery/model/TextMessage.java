package com.ixvoro.android.discovery.model;

import android.widget.TextView;

import com.ixvoro.android.discovery.ui.chat.ChatCallback;
import com.tencent.TIMMessage;

/** A plain text message. */
public class TextMessage extends Message {
    private final String text;

    public TextMessage(TIMMessage timMessage, String text) {
        super(timMessage);
        this.text = text == null ? "" : text;
    }

    @Override
    public String getSummary() {
        return text;
    }

    public void bindContent(TextView textView, boolean enableMultiple, ChatCallback callback) {
        textView.setText(text);
        super.bindContent(textView, enableMultiple, callback);
    }
}
