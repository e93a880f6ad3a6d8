package com.taldano.android.starfast.ui.home.contract;

import android.view.View;

import com.taldano.android.starfast.base.greendao.entity.HomeFunction;
import com.taldano.android.starfast.ui.base.certificate.CertificateStatusContract;

import java.util.List;

/**
 * What the home page asks of its presenter.
 */
public interface HomePresenterContract extends CertificateStatusContract.CertificateStatusPresenter {

    void refresh();

    void syncSysUsers();

    int getWaybillCount();

    int getPendingPhotoCount();

    int getProblemCount();

    void loadPeerBusinessStatus();

    void animateExpand(boolean expand, View expandView, View moreView, int height, float fromDegree);

    List<HomeFunction> getHomeFunctions();

    List<HomeFunction> getCustomFunctions();

    void onFunctionClick(String title);

    void loadAppNews();

    void loadScanRate();

    void showScanRatePopup(int entrance);

    void loadSavePopup();

    void pauseVideo();

    void resumeVideo();

    void onDestroy();

    void stopVideo();

    boolean isVideoShowing();

    void loadPendingCount();

    void checkServiceSite(int svcId);

    void refreshServiceSite();
}
