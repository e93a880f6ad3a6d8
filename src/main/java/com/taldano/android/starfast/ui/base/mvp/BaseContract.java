package com.taldano.android.starfast.ui.base.mvp;

import com.taldano.android.starfast.ui.base.BasePresenter2;

/**
 * The view and presenter contracts under the names of this package.
 */
public interface BaseContract {

    interface BaseView extends com.taldano.android.starfast.ui.base.BaseView {
    }

    interface BaseView2 extends BaseView {
    }

    interface BasePresenter extends BasePresenter2 {
    }

    interface Presenter extends BasePresenter {
    }
}
