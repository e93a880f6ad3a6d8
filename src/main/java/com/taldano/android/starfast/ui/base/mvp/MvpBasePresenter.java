package com.taldano.android.starfast.ui.base.mvp;

import com.taldano.android.starfast.ui.base.BasePresenter;

/**
 * The presenter base under the name of this package.
 */
public class MvpBasePresenter<V> extends BasePresenter<V> {

    public MvpBasePresenter(V view) {
        super(view);
    }
}
