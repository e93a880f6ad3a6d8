/*
 * Declares the view and presenter pair for the personal-center screen: the presenter takes user
 * actions such as opening the wallet, loading courier service, syncing base data or handling a
 * real-name result, and answers through the view's callbacks for errors, sync progress, permission
 * refusal and navigation.
 */
package com.taldano.android.starfast.ui.my;

import com.taldano.android.starfast.model.response.wallet.WalletInfoResp;
import com.taldano.android.starfast.ui.base.certificate.CertificateStatusContract;

public interface MyContract {

    interface MyView extends CertificateStatusContract.CertificateStatusView {
        void onServiceSelected(int walletStatus);

        void showError(int code, String msg);

        void openWalletMain(WalletInfoResp walletInfoResp);

        void showSyncProgress(String content, int progress);

        void showNoWalletPermission();

        void openWallet();

        void openChangePwd();
    }


    interface MyPresenter extends CertificateStatusContract.CertificateStatusPresenter {
        void openStarWallet();

        void onRealNameResult();

        void loadCourierService();

        void syncBaseData();
    }
}
