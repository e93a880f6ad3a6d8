package com.taldano.android.starfast.ui.base.mvp;

import com.taldano.android.starfast.ui.base.BasePresenter2;

/**
 * The view and presenter sides of the screens built on BasePresenterImpl. BaseView2 and Presenter are
 * the same two under the names later screens use.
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
