package com.taldano.android.starfast.ui.base.sync;

/**
 * The sync contract under the names of the certificate screens.
 */
public interface MvpContract {

    interface SyncView extends SyncContract.SyncView {
    }

    interface MvpPresenter extends SyncContract.MvpPresenter {
    }
}
