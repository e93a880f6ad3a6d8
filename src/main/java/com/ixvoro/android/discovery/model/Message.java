package com.ixvoro.android.discovery.model;

import android.view.Gravity;
import android.view.View;

import com.ixvoro.android.discovery.ui.chat.ChatCallback;
import com.ixvoro.android.discovery.widget.customPopup.PopupMenu;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;

import java.util.Arrays;

/**
 * One chat message around the IM message it came as. Its content view offers delete and more on a
 * long press, except while several messages are being selected.
 */
public abstract class Message {
    protected final TIMMessage timMessage;
    private boolean showTime;

    protected Message(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    public boolean isShowTime() {
        return showTime;
    }

    /** The text that stands for the message in a list or a tip. */
    public abstract String getSummary();

    public String getSender() {
        TIMUserProfile sender = timMessage.getSenderProfile();
        return sender == null ? "" : sender.getIdentifier();
    }

    public boolean isSelf() {
        TIMUserProfile self = SelfProfileCache.getInstance().getProfile();
        return self != null && self.getIdentifier().equals(getSender());
    }

    /** A line under a sent message; plain messages have none. */
    public String getExtraText() {
        return "";
    }

    public void bindContent(View contentView, boolean enableMultiple, final ChatCallback callback) {
        if (enableMultiple) {
            contentView.setOnLongClickListener(null);
            return;
        }
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new PopupMenu.Builder(v.getContext())
                        .anchor(v)
                        .gravity(Gravity.TOP)
                        .items(Arrays.asList("删除", "更多"))
                        .listener(new PopupMenu.OnItemSelectListener() {
                            @Override
                            public void onItemSelect(int index, View view) {
                                if (callback == null) {
                                    return;
                                }
                                if (index == 0) {
                                    callback.onDelete(Message.this);
                                } else {
                                    callback.onMore(Message.this);
                                }
                            }
                        }).create().show();
                return true;
            }
        });
    }
}
