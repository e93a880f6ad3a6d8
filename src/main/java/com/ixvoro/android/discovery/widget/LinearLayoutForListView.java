/*
 * Lays out every item of a BaseAdapter as a direct child of a LinearLayout, with no view
 * recycling; each view is created with a null convert view. Views are built only when setAdapter
 * is called, so later changes to the adapter's data need another setAdapter call to show. Click
 * and long-click listeners are looked up when the event fires, so they can be set before or after
 * the adapter.
 */
package com.ixvoro.android.discovery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {
    private BaseAdapter adapter;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public LinearLayoutForListView(Context context) {
        super(context);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        refreshViews();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Clears all children first, so calling this again replaces the rows instead of appending to
     * them.
     */
    private void refreshViews() {
        if (adapter == null) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, this);
            // The item and index are captured per row, so each listener reports its own row's data
            // and position.
            final Object data = adapter.getItem(i);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, data, position);
                    }
                }
            });
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemLongClickListener != null) {
                        itemLongClickListener.onItemLongClick(v, data, position);
                    }
                    // Always consumes the long press, even with no listener set, so a regular
                    // click never follows it.
                    return true;
                }
            });
            addView(view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, Object entity, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, Object entity, int position);
    }
}
