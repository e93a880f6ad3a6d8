package com.taldano.android.starfast.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Function:列表控件；可打开或关闭BindingAdapter在无数据时显示的空视图
 */
public class BestRecyclerView extends RecyclerView {

    private Boolean emptyViewEnabled;

    public BestRecyclerView(Context context) {
        super(context);
    }

    public BestRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the BindingAdapter set next shows its empty row for an empty list.
     */
    public BestRecyclerView setEmptyViewEnabled(boolean enabled) {
        this.emptyViewEnabled = enabled;
        if (getAdapter() instanceof BindingAdapter) ((BindingAdapter<?>) getAdapter()).showEmpty(enabled);
        return this;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (emptyViewEnabled != null && adapter instanceof BindingAdapter) ((BindingAdapter<?>) adapter).showEmpty(emptyViewEnabled);
    }
}
