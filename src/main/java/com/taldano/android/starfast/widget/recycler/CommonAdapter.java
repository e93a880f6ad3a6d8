package com.taldano.android.starfast.widget.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Function:通用列表适配器：一种列表项布局，子类填充每一项并管理自己的选中状态
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    public List<T> items;

    public CommonAdapter(List<T> items) {
        this.items = items;
    }

    public abstract int getItemLayoutId();

    public abstract void bindItem(CommonViewHolder holder, int position, T data);

    /**
     * Drops every selection the list holds.
     */
    public abstract void clearSelection();

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        bindItem(holder, position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
