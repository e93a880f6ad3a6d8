package com.taldano.android.starfast.ui.base;

/**
 * Another name of the view contract; see {@link BaseView}.
 */
public interface MvpView extends BaseView {
}
