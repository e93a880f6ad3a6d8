package com.taldano.android.starfast.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.model.response.certificate.CertificateStatusResModel;
import com.taldano.android.starfast.model.view.CertificateDialogModel;
import com.taldano.android.starfast.ui.certificate.detail.RealNameDetailActivity;
import com.taldano.android.starfast.ui.certificate.real.RealNameActivity;

/**
 * Function:实名认证提醒：按认证结果(1-4)和账号能否认证("true"/"false")显示对应文案；能认证的账号可去认证
 */
public class CertificateStatusDialog {

    private final Context context;
    private final CertificateDialogModel dialogModel;
    private final CertificateStatusResModel status;
    private DialogInterface.OnDismissListener closeListener;

    public CertificateStatusDialog(Context context, int result, CertificateStatusResModel status) {
        this.context = context;
        this.status = status;
        String type = (AccountUtil.getInstance().canCertify() ? "true" : "false") + result;
        this.dialogModel = new CertificateDialogModel().getModel(type, status.getDayLimit(), status.getDayLimit() < 5);
    }

    public CertificateStatusDialog setOnCloseListener(DialogInterface.OnDismissListener listener) {
        this.closeListener = listener;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(dialogModel.getTitle())
                .setMessage(dialogModel.getContent())
                .setCancelable(false)
                .setNegativeButton(dialogModel.getTxtNegButton(), null);
        if (!TextUtils.isEmpty(dialogModel.getTxtPosButton())) {
            builder.setPositiveButton(dialogModel.getTxtPosButton(), (d, w) -> openCertificate());
        }
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(closeListener);
        dialog.show();
    }

    /**
     * A person not yet certified starts the certification; otherwise its details open.
     */
    private void openCertificate() {
        Intent intent;
        if (status.getRealUserStatus() == 1) {
            intent = new Intent(context, RealNameActivity.class);
            intent.putExtra("certificate_status_model", JsonUtils.toJson(status));
        } else {
            intent = new Intent(context, RealNameDetailActivity.class);
        }
        context.startActivity(intent);
    }
}
