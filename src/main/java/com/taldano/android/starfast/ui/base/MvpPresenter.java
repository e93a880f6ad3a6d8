package com.taldano.android.starfast.ui.base;

/**
 * Another name of the presenter contract; see {@link BasePresenter2}.
 */
public interface MvpPresenter extends BasePresenter2 {
}
