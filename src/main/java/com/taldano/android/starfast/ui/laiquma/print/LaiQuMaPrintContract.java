/*
 * Declares the view and presenter contracts for the pickup-code print screen. The presenter
 * fetches a QR code and prints one numbered item per startPrint call, and the view is told each
 * item's outcome by its position.
 */
package com.taldano.android.starfast.ui.laiquma.print;

import com.weltavex.android.model.LaiQuMaTemplatePreview;
import com.taldano.android.starfast.ui.base.mvp.BaseContract;

public interface LaiQuMaPrintContract {

    interface PrintViewContract extends BaseContract.BaseView {

        void showQrCode(String qrUrl);

        void setPrintState(int position, boolean isPrinted);

    }

    interface PrintPresenterContract extends BaseContract.BasePresenter {

        boolean isValidCode(String code);

        void loadQrCode();

        void startPrint(int currentSeq, int total, LaiQuMaTemplatePreview template, String customScanCode);
    }

}
