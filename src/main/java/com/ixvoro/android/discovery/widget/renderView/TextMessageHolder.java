/*
 * Renders text messages in the left/right chat layout, with the text view itself drawn as the
 * bubble. After the shared bind sets side, avatar, status, time and checkbox, the text colours and
 * bubble drawable are chosen by sender side. A TextMessage then binds its own content into the
 * text view.
 */
package com.ixvoro.android.discovery.widget.renderView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.discovery.AppResources;
import com.ixvoro.android.discovery.model.Message;
import com.ixvoro.android.discovery.model.TextMessage;
import com.ixvoro.android.discovery.ui.chat.ChatCallback;

public class TextMessageHolder extends LeftRightViewHolder {

    TextView messageView;

    private TextMessageHolder(View itemView) {
        super(itemView);
        messageView = itemView.findViewById(AppResources.IdRes.contentText);
    }

    public static TextMessageHolder create(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(AppResources.LayoutRes.itemTextMessage, parent, false);
        return new TextMessageHolder(view);
    }

    @Override
    public void bind(final Message message, boolean enableMultiple, ChatCallback callback) {
        super.bind(message, enableMultiple, callback);
        if (message.isSelf()) {
            messageView.setTextColor(messageView.getResources().getColor(AppResources.ColorRes.selfText));
            messageView.setLinkTextColor(messageView.getResources().getColor(AppResources.ColorRes.selfText));
            // The outer bubble background set by the shared bind is cleared so that only the text
            // view shows a bubble. This must come after super.bind, or the shared bind would set
            // it again.
            bubbleView.setBackground(null);
            messageView.setBackgroundResource(AppResources.DrawableRes.bubbleSent);
        } else {
            messageView.setTextColor(messageView.getResources().getColor(AppResources.ColorRes.otherText));
            messageView.setLinkTextColor(messageView.getResources().getColor(AppResources.ColorRes.otherText));
            bubbleView.setBackground(null);
            messageView.setBackgroundResource(AppResources.DrawableRes.bubbleReceived);
        }

        if (message instanceof TextMessage) {
            ((TextMessage) message).bindContent(messageView,enableMultiple,callback);
        }
    }
}
