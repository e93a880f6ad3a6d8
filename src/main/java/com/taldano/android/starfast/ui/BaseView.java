package com.taldano.android.starfast.ui;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.taldano.android.starfast.model.view.StatusBarModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A screen built from one data-binding layout. The application's ScreenLifecycle runs the hooks inside
 * super.onCreate, in this order: the content view from {@link #getLayoutId()} and {@link #setBinding},
 * the title and status bar, {@link #readSettingType()}, {@link #createPresenter()} / {@link #initPresenter()},
 * then {@link #initView()} / {@link #initViews()} / {@link #setupViews()} / {@link #setupListeners()},
 * {@link #onViewReady()}, then {@link #initData()} / {@link #loadData()}. On destroy it disposes
 * {@link #getDisposables()}, lets the presenter go and calls {@link #release()}. Screens override the hooks
 * they use.
 */
public interface BaseView<B extends ViewDataBinding> extends com.taldano.android.starfast.ui.base.BaseView {

    int getLayoutId();

    default void setBinding(B binding) {
    }

    default void bindView(B binding) {
    }

    @Override
    default Context getViewContext() {
        return (Context) this;
    }

    default Object getPresenter() {
        return null;
    }

    default Object getBasePresenter() {
        return null;
    }

    default Object getViewModel() {
        return null;
    }

    /**
     * Reads what the screen was opened with (its intent extras), before the views are set up.
     */
    default String readSettingType() {
        return null;
    }

    default void createPresenter() {
    }

    default void initPresenter() {
    }

    default void initView() {
    }

    default void initViews() {
    }

    default void setupViews() {
    }

    default void setupListeners() {
    }

    default void bindEvents() {
    }

    default void onViewReady() {
    }

    default void initData() {
    }

    default void loadData() {
    }

    default void loadReminders() {
    }

    default void release() {
    }

    /**
     * Name used in analytics and logs.
     */
    default String getPageName() {
        return null;
    }

    /**
     * Screen title; the five names are the same thing in screens of different ages.
     */
    default String getPageTitle() {
        return null;
    }

    default String getToolbarTitle() {
        return null;
    }

    default String getTitleText() {
        return null;
    }

    default String getCustomTitle() {
        return null;
    }

    default StatusBarModel getStatusBarModel() {
        return null;
    }

    default CompositeDisposable getDisposables() {
        return null;
    }

    default CompositeDisposable getCompositeDisposable() {
        return null;
    }
}
