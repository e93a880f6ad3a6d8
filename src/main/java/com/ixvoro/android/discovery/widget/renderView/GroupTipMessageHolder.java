/*
 * Holds one text view inflated from the group tip layout and fills it with the message summary,
 * without the time label or checkbox the other holders add.
 */
package com.ixvoro.android.discovery.widget.renderView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.discovery.AppResources;
import com.ixvoro.android.discovery.model.Message;

public class GroupTipMessageHolder extends RecyclerView.ViewHolder {
    protected TextView messageView;

    private GroupTipMessageHolder(View itemView) {
        super(itemView);
        messageView = itemView.findViewById(AppResources.IdRes.tipText);
    }

    /**
     * The view is inflated without attaching, leaving the RecyclerView to add the row.
     */
    public static GroupTipMessageHolder create(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(AppResources.LayoutRes.itemGroupTip, parent, false);
        return new GroupTipMessageHolder(view);
    }

    public void bind(Message message) {
        messageView.setText(message.getSummary());
    }
}
