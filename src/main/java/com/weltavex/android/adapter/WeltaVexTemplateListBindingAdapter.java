package com.weltavex.android.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavex.android.AppResources;
import com.weltavex.android.databinding.LaiQuMaTemplateListItemBinding;
import com.weltavex.android.databinding.LaiQuMaTemplateListItemFullWidthBinding;
import com.weltavex.android.model.LaiQuMaTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * The template picker's list: templates with ad content (types 5, 6 and 8) take a full-width item,
 * the others a grid item; the subclass binds each kind.
 */
public abstract class WeltaVexTemplateListBindingAdapter extends RecyclerView.Adapter<WeltaVexTemplateListBindingAdapter.BindingHolder> {

    public interface OnItemClickListener {
        void onItemClick(LaiQuMaTemplate template);
    }

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FULL_WIDTH = 1;

    private final List<LaiQuMaTemplate> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public abstract void onBindItem(LaiQuMaTemplateListItemBinding holder, int position);

    public abstract void onBindFullWidthItem(LaiQuMaTemplateListItemFullWidthBinding holder, int position);

    public void setItems(List<LaiQuMaTemplate> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public LaiQuMaTemplate getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).hasAdContent() ? VIEW_TYPE_FULL_WIDTH : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_FULL_WIDTH
                ? AppResources.Layout.lai_qu_ma_template_list_item_full_width
                : AppResources.Layout.lai_qu_ma_template_list_item;
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        if (holder.binding instanceof LaiQuMaTemplateListItemFullWidthBinding) {
            onBindFullWidthItem((LaiQuMaTemplateListItemFullWidthBinding) holder.binding, position);
        } else {
            onBindItem((LaiQuMaTemplateListItemBinding) holder.binding, position);
        }
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (onItemClickListener != null && at != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(getItem(at));
            }
        });
        holder.binding.executePendingBindings();
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
