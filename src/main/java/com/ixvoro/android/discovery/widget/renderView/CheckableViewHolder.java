/*
 * Base view holder for chat rows that share a time label and a selection checkbox. bind shows or
 * hides the time. It then switches the row between normal and multi-select mode, wiring the
 * checkbox to report selection changes through the chat callback. Subclasses call this bind as
 * part of their own binding.
 */
package com.ixvoro.android.discovery.widget.renderView;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.discovery.AppResources;
import com.ixvoro.android.discovery.model.Message;
import com.ixvoro.android.discovery.util.DateUtil;
import com.ixvoro.android.discovery.widget.CustomConstraintLayout;
import com.ixvoro.android.discovery.ui.chat.ChatCallback;

import java.util.Date;

public abstract class CheckableViewHolder extends RecyclerView.ViewHolder {
    protected TextView timeView;

    public CheckBox checkBox;

    public CheckableViewHolder(View itemView) {
        super(itemView);
        timeView = itemView.findViewById(AppResources.IdRes.tipText);
        checkBox = itemView.findViewById(AppResources.IdRes.checkBox);
    }

    public void bind(Message message, boolean enableMultiple, final ChatCallback callback) {
        timeView.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
        // The message timestamp is in seconds, and multiplying by 1000L yields the long
        // milliseconds value Date expects.
        Date d = new Date(message.getTimMessage().timestamp() * 1000L);
        timeView.setText(DateUtil.formatDate(d));
        // 多选
        if (enableMultiple) {
            if (itemView instanceof CustomConstraintLayout) {
                ((CustomConstraintLayout) itemView).setShouldIntercept(true);
            }
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    callback.onSelectionChanged();
                }
            });
        } else {
            if (itemView instanceof CustomConstraintLayout) {
                ((CustomConstraintLayout) itemView).setShouldIntercept(false);
            }
            checkBox.setVisibility(View.GONE);
            // Clearing the listener stops a recycled row from reporting changes for a message it
            // no longer shows.
            checkBox.setOnCheckedChangeListener(null);
        }
    }

}
