package com.taldano.android.starfast.ui.my;

import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.model.response.courier.CourierServiceStatusResModel;
import com.taldano.android.starfast.model.response.wallet.WalletInfoResp;
import com.taldano.android.starfast.model.response.wallet.WalletStatusResp;
import com.taldano.android.starfast.ui.base.certificate.SyncCertificatePresenter;

/**
 * Presenter of the "my" tab: the wallet entry, the courier collection service, the base-data sync
 * and the real-name status.
 */
public class MyPresenterImpl extends SyncCertificatePresenter<MyContract.MyView> implements MyContract.MyPresenter {

    public MyPresenterImpl(MyContract.MyView view) {
        super(view);
    }

    /**
     * Only the site's owner has the wallet. Status 0 opens it first, 1 shows it; a disabled wallet
     * (-1) or a refused device comes back as an error.
     */
    @Override
    public void openStarWallet() {
        if (!AccountUtil.getInstance().isAdmin()) {
            getView().showNoWalletPermission();
            return;
        }
        LoadingDialog.show(getView().getViewContext(), "正在查询钱包状态...");
        requestExecutor.getWalletStatus(new ApiCallback<WalletStatusResp>() {
            @Override
            public void onSuccess(WalletStatusResp resp) {
                LoadingDialog.dismiss();
                Integer status = resp == null ? null : resp.getStatus();
                if (status == null) {
                    return;
                }
                if (status == 0) {
                    getView().openWallet();
                } else if (status == 1) {
                    loadWalletInfo();
                } else {
                    getView().showError(status, "钱包被禁用，有疑问请加入QQ群：123456789反馈。");
                }
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                getView().showError(e.getCode(), e.toString());
            }
        });
    }

    private void loadWalletInfo() {
        requestExecutor.getWalletInfo(new ApiCallback<WalletInfoResp>() {
            @Override
            public void onSuccess(WalletInfoResp info) {
                getView().openWalletMain(info);
            }

            @Override
            public void onFail(NetException e) {
                getView().showError(e.getCode(), e.toString());
            }
        });
    }

    /**
     * The wallet status decides the courier entry: it is cached on the site, then handed to the
     * view.
     */
    @Override
    public void loadCourierService() {
        LoadingDialog.show(getView().getViewContext(), "正在查询钱包状态...");
        requestExecutor.getWalletStatus(new ApiCallback<WalletStatusResp>() {
            @Override
            public void onSuccess(WalletStatusResp resp) {
                LoadingDialog.dismiss();
                if (resp == null || resp.getStatus() == null) {
                    return;
                }
                SiteInfo siteInfo = AccountUtil.getInstance().getSiteInfo();
                siteInfo.walletStatus = resp.getStatus();
                AccountUtil.getInstance().setSiteInfo(siteInfo);
                loadCourierServiceStatus();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                getView().showError(e.getCode(), e.toString());
            }
        });
    }

    /** The service screen (position 0) until the site's collection service is switched on, then the courier list (1). */
    private void loadCourierServiceStatus() {
        requestExecutor.getCourierServiceStatus(new ApiCallback<CourierServiceStatusResModel>() {
            @Override
            public void onSuccess(CourierServiceStatusResModel resp) {
                SiteInfo siteInfo = AccountUtil.getInstance().getSiteInfo();
                siteInfo.openDaishou = resp == null ? 0 : resp.getCanInstorageReceive();
                AccountUtil.getInstance().setSiteInfo(siteInfo);
                getView().onServiceSelected(siteInfo.openDaishou == 1 ? 1 : 0);
            }

            @Override
            public void onFail(NetException e) {
                getView().showError(e.getCode(), e.toString());
            }
        });
    }

    @Override
    public void onRealNameResult() {
        syncStatus(false, 10);
    }

    @Override
    public void syncBaseData() {
        getView().showSyncProgress("正在同步基础数据...", 0);
        startSync();
    }

    @Override
    public void onSyncFinished() {
        getView().showSyncProgress("同步完成", 100);
    }

    @Override
    public void onSyncError() {
        getView().showSyncProgress("同步失败", 100);
    }
}
