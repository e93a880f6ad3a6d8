package com.taldano.android.starfast.ui.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * A fragment (a pager tab) that sets its views up when its view is created and loads its data only the
 * first time it is both resumed and visible to the user.
 * <ul>
 * <li>onCreateView: inflate {@link #getLayoutId()} (kept as binding and viewBinding), then
 * {@link #init} → {@link #initBinding} → {@link #initView}, {@link #initData}.</li>
 * <li>first time visible: {@link #onLazyViewCreated}, {@link #onLazyInit}, {@link #lazyInit},
 * {@link #onLazyLoad}, {@link #loadData()}; each later time it becomes visible again: {@link #refreshData()}.</li>
 * </ul>
 */
public abstract class LazyLoadFragment<B extends ViewDataBinding> extends Fragment {

    protected B binding;
    protected B viewBinding;

    private Bundle savedState;
    protected boolean loaded;
    private boolean wasVisible;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        B created = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        binding = created;
        viewBinding = created;
        savedState = savedInstanceState;
        loaded = false;
        wasVisible = false;
        init(created, savedInstanceState);
        return created.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        wasVisible = false;
    }

    private void checkVisible() {
        boolean visible = binding != null && isResumed() && getUserVisibleHint();
        if (!visible) {
            wasVisible = false;
            return;
        }
        if (wasVisible) {
            return;
        }
        wasVisible = true;
        if (!loaded) {
            loaded = true;
            onLazyViewCreated(binding, savedState);
            onLazyInit(binding, savedState);
            lazyInit(binding, savedState);
            onLazyLoad(binding, savedState);
            onLazyLoad();
            loadData();
        } else {
            refreshData();
        }
    }

    public void init(B binding, Bundle savedInstanceState) {
        initBinding(binding, savedInstanceState);
    }

    public void initBinding(B binding, Bundle savedInstanceState) {
        initView(binding, savedInstanceState);
        initData(binding, savedInstanceState);
    }

    public void initView(B binding, Bundle savedInstanceState) {
    }

    public void initData(B binding, Bundle savedInstanceState) {
    }

    public void onLazyViewCreated(B binding, Bundle savedInstanceState) {
    }

    public void onLazyInit(B binding, Bundle savedInstanceState) {
    }

    public void lazyInit(B binding, Bundle savedInstanceState) {
    }

    public void onLazyLoad(B binding, Bundle savedInstanceState) {
    }

    public void onLazyLoad() {
    }

    public void loadData() {
    }

    public void refreshData() {
    }
}
