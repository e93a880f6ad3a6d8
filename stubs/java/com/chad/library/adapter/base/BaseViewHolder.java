// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseViewHolder), written from its
// callers in src/main/java: setters on the row's child views and child click registration, under the library's
// names.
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
    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = itemView.findViewById(viewId);
        view.setText(text);
        return this;
    }

    /** Shows the view, or hides it and gives up its space. */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Sets the image of an ImageView from a drawable resource. */
    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = itemView.findViewById(viewId);
        view.setImageResource(resId);
        return this;
    }

    /** Sets the background colour of a view. */
    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        itemView.findViewById(viewId).setBackgroundColor(color);
        return this;
    }

    /** Sets the text colour of a TextView. */
    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = itemView.findViewById(viewId);
        view.setTextColor(color);
        return this;
    }

    /** Clicks on these child views go to the adapter's child click listener (BaseQuickAdapter.OnItemChildClickListener). */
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
                    adapter.getChildClickListener().onItemChildClick(adapter, v, position);
                }
            });
        }
        return this;
    }
}
