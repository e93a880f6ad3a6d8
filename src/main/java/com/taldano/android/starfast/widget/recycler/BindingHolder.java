package com.taldano.android.starfast.widget.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Function:持有一个数据绑定视图的ViewHolder
 */
public class BindingHolder extends RecyclerView.ViewHolder {

    public final ViewDataBinding binding;

    public BindingHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Inflates the bound layout into a holder for the given list.
     */
    public static BindingHolder create(ViewGroup parent, int layoutId) {
        return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }
}
