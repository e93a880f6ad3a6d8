package com.taldano.android.starfast.ui.base.intercept;

/**
 * The contract of the inbound scan screens, whose presenters ({@link BasePresenterImpl}) check
 * each scanned bill for intercepts.
 */
public interface InterceptContract {

    interface BaseView extends BillIntercept.BillInterceptView {
    }

    interface InterceptPresenter extends BillIntercept.BillInterceptContract {
    }
}
