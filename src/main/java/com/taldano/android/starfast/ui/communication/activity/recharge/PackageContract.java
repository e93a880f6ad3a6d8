package com.taldano.android.starfast.ui.communication.activity.recharge;

import android.content.Context;

import com.taldano.android.starfast.model.response.PackageListModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;

import java.util.List;

/**
 * The SMS/voice package list of one package type.
 */
public interface PackageContract {

    interface PackageView {
        Context getViewContext();

        void showPackageList(List<PackageListModel> packages);

        void showLoadFailed();
    }

    interface PackagePresenter extends BasePresenter2 {
        void loadPackageList(int type);
    }
}
