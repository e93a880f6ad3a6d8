package com.taldano.android.starfast.ui.base.sync;

import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

/**
 * Contract of the screens that sync the base data after a login (splash, login, certificate check).
 */
public interface SyncContract {

    interface SyncView extends BaseView {
    }

    interface MvpPresenter extends BasePresenter2 {

        void startSync();
    }
}
