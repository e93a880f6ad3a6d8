package com.taldano.android.starfast.ui.base;

/**
 * What a screen asks of its presenter: to let go when the screen is destroyed.
 */
public interface BasePresenter2 {

    void onDestroy();
}
