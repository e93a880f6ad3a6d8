package com.taldano.android.starfast.ui.base.mvp;

import com.taldano.android.starfast.ui.base.BasePresenter;

/**
 * The presenter base under the name of this package, with the start and detach hooks.
 */
public abstract class BasePresenterImpl<V> extends BasePresenter<V> {

    public BasePresenterImpl(V view) {
        super(view);
    }

    public void start() {
    }

    public void detachView() {
        onDestroy();
    }
}
