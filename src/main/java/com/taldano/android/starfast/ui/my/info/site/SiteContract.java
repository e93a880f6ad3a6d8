package com.taldano.android.starfast.ui.my.info.site;

import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.ui.base.sync.SyncContract;

/**
 * Switching to another service site: site login, then the base-data sync with its progress.
 */
public interface SiteContract {

    interface View2 extends SyncContract.SyncView {

        /**
         * progress 0..100 while syncing; 100 when finished, -100 when it failed.
         */
        void showMessage(String message, int progress);

        /**
         * The target site is locked (status 4033).
         */
        void showLockedDialog(String state, String reason);

        void showError(NetException e);
    }

    interface Presenter extends SyncContract.MvpPresenter {

        void login(String providerCode, String siteCode);
    }
}
