/*
 * Presenter for the print screen. It fetches a QR code through requestExecutor and prints
 * templates through LaiQuMaPrintUtil, one sequence number per startPrint call. Each call registers
 * a result callback bound to that call's sequence number. The callback hops to the UI thread,
 * updates the shared LoadingDialog and sets the view's per-item print state. The dialog opens on
 * item 1, is relabelled for later items, and closes on the last item or on a failed result.
 * detachView clears the callback so no result reaches a detached view.
 */
package com.taldano.android.starfast.ui.laiquma.print;

import android.app.Activity;

import com.weltavex.android.model.LaiQuMaTemplatePreview;
import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.base.greendao.helper.CodeRuleDao2;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.response.QrderQrInfoResModel;
import com.taldano.android.starfast.ui.base.mvp.BasePresenterImpl;
import com.taldano.android.starfast.ui.laiquma.LaiQuMaPrintUtil;

public class LaiQuMaPrintPresenter extends BasePresenterImpl<LaiQuMaPrintContract.PrintViewContract> implements LaiQuMaPrintContract.PrintPresenterContract {

    public LaiQuMaPrintPresenter(LaiQuMaPrintContract.PrintViewContract view) {
        super(view);
    }

    @Override
    public boolean isValidCode(String code) {
        return CodeRuleDao2.isValid(code);
    }

    @Override
    public void loadQrCode() {
        requestExecutor.getQrderQrInfo(new Callbacks.ApiCallback<QrderQrInfoResModel>() {
            @Override
            public void onSuccess(QrderQrInfoResModel data) {
                LoadingDialog.dismiss();
                getView().showQrCode(data.qrCode);
            }

            @Override
            public void onFail(NetException error) {
                ToastUtils.show(error.getErrorMessage());
                // On failure the view is still called, with an empty string in place of a URL.
                getView().showQrCode("");
            }
        });
    }

    @Override
    public void startPrint(int currentSeq, int total, LaiQuMaTemplatePreview template, String customScanCode) {
        // Sequence numbers are 1-based, and only item 1 creates the dialog. For example, item 3 of
        // 5 only changes the existing dialog's text to 3/5, so callers must start at 1.
        if (currentSeq == 1) {
            LoadingDialog.show(getView().getViewContext(), String.format("正在打印: %s/%s张", currentSeq, total));
        } else {
            LoadingDialog.setMessage(String.format("正在打印: %s/%s张", currentSeq, total));
        }

        // The callback is replaced on every call, so results are always attributed to the most
        // recently started item.
        LaiQuMaPrintUtil.setPrintResultCallback(result -> notifyPrintProgress(currentSeq, total, result));
        LaiQuMaPrintUtil.print(getView().getViewContext(), template, customScanCode);
    }

    private void notifyPrintProgress(int currentSeq, int total, int result) {
        ((Activity)getView().getViewContext()).runOnUiThread(() -> updateProgress(currentSeq, total, result));
    }

    private void updateProgress(int currentSeq, int total, int result) {
        // A result of 0 counts as failure and 1 as success. For example, item 5 of 5, or any item
        // with result 0, closes the dialog; item 2 of 5 with result 1 leaves it open. Any other
        // result is shown as not printed and leaves the dialog open.
        if (currentSeq == total || result == 0) {
            LoadingDialog.dismiss();
        }

        getView().setPrintState(currentSeq, result == 1);
    }

    @Override
    public void detachView() {
        super.detachView();
        LaiQuMaPrintUtil.clearPrintResultCallback();
    }
}
