package com.taldano.android.starfast.ui.base.sync;

import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

/**
 * The contract of the screens that run the base-data sync after a login.
 */
public interface SyncContract {

    interface SyncView extends BaseView {
    }

    interface MvpPresenter extends BasePresenter2 {

        void startSync();
    }
}
