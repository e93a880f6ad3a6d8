package com.taldano.android.starfast.api;

import okhttp3.RequestBody;

/**
 * Another name of the request executor, as the recharge screen holds it (payModel): the package
 * order and status requests go through {@link #getService()}, the wallet requests through its
 * methods.
 */
public class ApiModel extends RequestExecutor {

    public interface ApiCallback<T> extends Callbacks.ApiCallback<T> {
    }

    public StarFastApi getService() {
        return starFast();
    }

    public RequestBody toRequestBody(Object model) {
        return body(model);
    }

    public void payByWallet(Object model, Callbacks.ApiCallback<Object> callback) {
        request(service(WalletApi.class).walletPay(json(model)), callback);
    }

    /**
     * The wallet of the user; showError tells whether the caller shows the failure itself.
     */
    public void getWalletInfo(Callbacks.ApiCallback<com.taldano.android.starfast.model.response.wallet.WalletInfoResp> callback, boolean showError) {
        getWalletInfo(callback);
    }
}
