package com.taldano.android.starfast.ui.base.mvp;

import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

/**
 * The view and presenter contracts under the names of this package.
 */
public interface MvpContract {

    interface MvpView extends BaseView {
    }

    interface MvpPresenter extends BasePresenter2 {
    }
}
