// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseViewHolder), written from its
// callers in src/main/java: setters on the row's child views and child click registration, under the names the
// callers use.
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    /** Sets the text of a TextView. */
    public BaseViewHolder a(int viewId, CharSequence text) {
        TextView view = itemView.findViewById(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        return a(viewId, text);
    }

    /** Shows the view, or hides it and gives up its space. */
    public BaseViewHolder a(int viewId, boolean visible) {
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * With a drawable (or other non-id) resource as second argument, sets the image of an ImageView; with a
     * view id as second argument (callers pass two child view ids), makes both views clickable rows children.
     */
    public BaseViewHolder a(int viewId, int resId) {
        if ("id".equals(itemView.getResources().getResourceTypeName(resId))) {
            return addOnClickListener(viewId, resId);
        }
        ImageView view = itemView.findViewById(viewId);
        view.setImageResource(resId);
        return this;
    }

    /** Sets the background colour of a view. */
    public BaseViewHolder b(int viewId, int color) {
        itemView.findViewById(viewId).setBackgroundColor(color);
        return this;
    }

    /** Sets the text colour of a TextView. */
    public BaseViewHolder d(int viewId, int color) {
        TextView view = itemView.findViewById(viewId);
        view.setTextColor(color);
        return this;
    }

    /** Clicks on these child views go to the adapter's child click listener (BaseQuickAdapter.a). */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            View view = itemView.findViewById(viewId);
            if (view == null) {
                continue;
            }
            view.setClickable(true);
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (adapter != null && adapter.getChildClickListener() != null && position != RecyclerView.NO_POSITION) {
                    adapter.getChildClickListener().a(adapter, v, position);
                }
            });
        }
        return this;
    }
}
