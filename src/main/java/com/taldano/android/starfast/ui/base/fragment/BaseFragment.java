package com.taldano.android.starfast.ui.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * A fragment built from one data-binding layout. onCreateView inflates {@link #getLayoutId()}, keeps the
 * binding (as binding and mBinding) and runs {@link #onBindingCreated}, {@link #initView} and
 * {@link #initViews} with it.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {

    protected B binding;
    protected B mBinding;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        B created = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        binding = created;
        mBinding = created;
        onBindingCreated(created, savedInstanceState);
        initView(created, savedInstanceState);
        initViews(created, savedInstanceState);
        return created.getRoot();
    }

    protected void onBindingCreated(B binding, Bundle savedInstanceState) {
    }

    protected void initView(B binding, Bundle savedInstanceState) {
    }

    protected void initViews(B binding, Bundle savedInstanceState) {
    }
}
