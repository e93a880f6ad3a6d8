package com.taldano.android.starfast.ui.home.contract;

import com.taldano.android.starfast.model.response.AppointmentSavePopupResModel;
import com.taldano.android.starfast.model.response.AppointmentScanRateResModel;
import com.taldano.android.starfast.model.response.TodayOperateResModel;
import com.taldano.android.starfast.model.response.training.AppNewsResModel;
import com.taldano.android.starfast.ui.base.certificate.CertificateStatusContract;

import java.util.List;

/**
 * The home page as its presenter sees it.
 */
public interface HomeView extends CertificateStatusContract.CertificateStatusView {

    void showTodayOperate(TodayOperateResModel model);

    /** Today's counts could not be loaded: every count goes back to 0. */
    void clearOperateCounts();

    void onRefreshComplete();

    /** The account-binding status read before the problem-parcel screens open. */
    void onProblemClick(int status);

    /** The peer-business answer (0 not handled yet, 1 handled) before the inbound checks. */
    void onInboundClick(int branchId);

    void showBanners(List<AppNewsResModel> newsList);

    void showScanRate(AppointmentScanRateResModel model);

    /** The scan-rate check of an entrance (0 start-up, 1 inbound, 2 scan outbound, 3 take code) is over. */
    void onScanTypeSelected(int type);

    void showAppointmentPopup(AppointmentSavePopupResModel model);
}
