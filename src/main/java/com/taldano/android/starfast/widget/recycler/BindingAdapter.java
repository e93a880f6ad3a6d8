package com.taldano.android.starfast.widget.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.EmptyViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:数据绑定列表适配器。一种列表项布局，外加空数据、加载失败(点击重试)与底部视图
 */
public abstract class BindingAdapter<T extends ViewDataBinding> extends RecyclerView.Adapter<BindingHolder> {

    /**
     * Fills an extra row (empty, load failed or footer) once it is created.
     */
    public interface Binder {
        void onBind(ViewDataBinding binding);
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_FAILED = 2;
    private static final int TYPE_FOOTER = 3;

    public List<Object> items = new ArrayList<>();

    private final int layoutId;
    private int emptyLayoutId = R.layout.empty_view;
    private Binder emptyBinder;
    private int failedLayoutId = R.layout.error_view;
    private Binder failedBinder;
    private int footerLayoutId = R.layout.footer_view;
    private Binder footerBinder;
    private boolean showEmpty = true;
    private boolean loadFailed;
    private boolean showFooter;

    public BindingAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Shows the item at position in its row.
     */
    public abstract void onBindView(T binding, int position);

    /**
     * A tap on the row of the item at position.
     */
    public void onItemClick(T binding, int position) {
    }

    /**
     * Fills the default empty row (R.layout.empty_view) when no empty view binder was given.
     */
    public void onBindEmptyView(EmptyViewBinding binding) {
    }

    /**
     * A tap on the load-failed row.
     */
    public void onReload() {
    }

    public BindingAdapter<T> setEmptyView(int layoutId, Binder binder) {
        this.emptyLayoutId = layoutId;
        this.emptyBinder = binder;
        return this;
    }

    public BindingAdapter<T> setFailedView(int layoutId, Binder binder) {
        this.failedLayoutId = layoutId;
        this.failedBinder = binder;
        return this;
    }

    public BindingAdapter<T> setFooter(int layoutId, Binder binder) {
        this.footerLayoutId = layoutId;
        this.footerBinder = binder;
        return this;
    }

    /**
     * Whether a footer row follows the items.
     */
    public BindingAdapter<T> setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        notifyDataSetChanged();
        return this;
    }

    /**
     * Whether an empty list shows the empty row (on by default).
     */
    public BindingAdapter<T> showEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
        notifyDataSetChanged();
        return this;
    }

    /**
     * An empty list shows the load-failed row while this is set.
     */
    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
        notifyDataSetChanged();
    }

    /**
     * Replaces the items (null clears them).
     */
    public void setData(List<?> list) {
        items = new ArrayList<>();
        if (list != null) items.addAll(list);
        loadFailed = false;
        notifyDataSetChanged();
    }

    /**
     * Appends the items of the next page.
     */
    public void addData(List<?> list) {
        if (list != null) items.addAll(list);
        loadFailed = false;
        notifyDataSetChanged();
    }

    public List<?> getItems() {
        return items;
    }

    /**
     * The item at position, or null when there is none.
     */
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    private boolean hasStateRow() {
        return items.isEmpty() && (loadFailed || showEmpty);
    }

    @Override
    public int getItemCount() {
        return (hasStateRow() ? 1 : items.size()) + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showFooter && position == getItemCount() - 1) return TYPE_FOOTER;
        if (hasStateRow()) return loadFailed ? TYPE_FAILED : TYPE_EMPTY;
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int id = viewType == TYPE_EMPTY ? emptyLayoutId : viewType == TYPE_FAILED ? failedLayoutId
                : viewType == TYPE_FOOTER ? footerLayoutId : layoutId;
        BindingHolder holder = new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), id, parent, false));
        if (viewType == TYPE_ITEM) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) onItemClick(typed(holder), position);
            });
        } else if (viewType == TYPE_FAILED) {
            holder.itemView.setOnClickListener(v -> onReload());
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                onBindView(typed(holder), position);
                break;
            case TYPE_EMPTY:
                if (emptyBinder != null) emptyBinder.onBind(holder.binding);
                else if (holder.binding instanceof EmptyViewBinding) onBindEmptyView((EmptyViewBinding) holder.binding);
                break;
            case TYPE_FAILED:
                if (failedBinder != null) failedBinder.onBind(holder.binding);
                break;
            default:
                if (footerBinder != null) footerBinder.onBind(holder.binding);
                break;
        }
        holder.binding.executePendingBindings();
    }

    @SuppressWarnings("unchecked")
    private T typed(BindingHolder holder) {
        return (T) holder.binding;
    }
}
