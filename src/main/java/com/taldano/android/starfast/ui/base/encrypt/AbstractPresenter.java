package com.taldano.android.starfast.ui.base.encrypt;

import android.text.TextUtils;

import com.ixvoro.android.crypto.RSAUtil;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.response.PublickeyResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

/**
 * A presenter that encrypts a password with the server's RSA public key, fetched fresh for each
 * attempt, and submits the result.
 */
public abstract class AbstractPresenter<V extends ContractView> extends BasePresenter<V> implements ContractPresenter {

    public AbstractPresenter(V view) {
        super(view);
    }

    public abstract void encrypt(String plain, String salt);

    public abstract void submit(String encryptedPwd);

    protected void encryptAndSubmit(String password) {
        requestExecutor.getPublicKey(new ApiCallback<PublickeyResModel>() {
            @Override
            public void onSuccess(PublickeyResModel m) {
                String encrypted = null;
                try {
                    encrypted = RSAUtil.encrypt(password, m.publicKey).replace("\r", "").replace("\n", "");
                } catch (Exception e) {
                    AbstractPresenter.this.onError(e.getMessage());
                    return;
                }
                if (!TextUtils.isEmpty(encrypted)) {
                    submit(encrypted);
                }
            }

            @Override
            public void onError(NetException e) {
                AbstractPresenter.this.onError(e.toString());
            }
        });
    }

    public void onError(String message) {
        ToastUtils.show(message);
    }
}
