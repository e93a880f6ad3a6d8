package com.taldano.android.starfast.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.model.view.StatusBarModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives every screen that implements {@link BaseView}: onActivityCreated runs inside the screen's
 * super.onCreate, so the binding, presenter and views are ready when its own onCreate goes on.
 * Order: content view from getLayoutId (DataBindingUtil.setContentView) → setBinding / bindView →
 * the layout's toolbar as action bar (screens without a window action bar) →
 * title (a title hook, else the page name) → status bar → readSettingType → createPresenter / initPresenter → initView / initViews /
 * setupViews / setupListeners → onViewReady → initData / loadData. On destroy: dispose the screen's
 * disposables, let its presenter go (BasePresenter2.onDestroy), then release.
 */
public class ScreenLifecycle implements Application.ActivityLifecycleCallbacks {

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!(activity instanceof BaseView)) {
            return;
        }
        BaseView<ViewDataBinding> screen = (BaseView<ViewDataBinding>) activity;
        int layoutId = screen.getLayoutId();
        if (layoutId != 0) {
            ViewDataBinding binding = DataBindingUtil.setContentView(activity, layoutId);
            screen.setBinding(binding);
            screen.bindView(binding);
        }
        // a layout's own toolbar is the screen's action bar: its title and options menu show there
        View toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar && activity instanceof AppCompatActivity
                && ((AppCompatActivity) activity).getSupportActionBar() == null) {
            ((AppCompatActivity) activity).setSupportActionBar((Toolbar) toolbar);
        }
        String title = firstNonEmpty(screen.getToolbarTitle(), screen.getPageTitle(), screen.getTitleText(), screen.getCustomTitle(),
                screen.getPageName());
        if (title != null) {
            activity.setTitle(title);
        }
        StatusBarModel statusBar = screen.getStatusBarModel();
        if (statusBar != null) {
            statusBar.applyTo(activity);
        }
        screen.readSettingType();
        screen.createPresenter();
        screen.initPresenter();
        screen.initView();
        screen.initViews();
        screen.setupViews();
        screen.setupListeners();
        screen.bindEvents();
        screen.onViewReady();
        screen.initData();
        screen.loadData();
        screen.loadReminders();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityDestroyed(Activity activity) {
        if (!(activity instanceof BaseView)) {
            return;
        }
        BaseView<ViewDataBinding> screen = (BaseView<ViewDataBinding>) activity;
        dispose(screen.getDisposables());
        dispose(screen.getCompositeDisposable());
        // a screen names its presenter under one of three hooks
        List<Object> presenters = new ArrayList<>();
        for (Object p : new Object[]{screen.getPresenter(), screen.getBasePresenter(), screen.getViewModel()}) {
            if (p instanceof BasePresenter2 && !presenters.contains(p)) {
                presenters.add(p);
                ((BasePresenter2) p).onDestroy();
            }
        }
        screen.release();
    }

    private static void dispose(CompositeDisposable disposables) {
        if (disposables != null) {
            disposables.clear();
        }
    }

    private static String firstNonEmpty(String... names) {
        for (String name : names) {
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        return null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
