package com.taldano.android.starfast.widget;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.taldano.android.starfast.model.response.certificate.CertificateStatusResModel;

/**
 * The real-name certification prompt for a check code that is not 0: 2 the site is not certified,
 * 3 inbound stays closed until certification, 4 the account holder is not certified.
 */
public class CertificateStatusDialog {

    private final AlertDialog dialog;

    public CertificateStatusDialog(Context context, int result, CertificateStatusResModel model) {
        String message;
        switch (result) {
            case 2:
                message = String.format("服务点尚未完成实名认证，请在%d天内完成认证。", model.getDayLimit());
                break;
            case 3:
                message = "服务点未完成实名认证，暂不能入库，请先完成实名认证。";
                break;
            default:
                message = String.format("账号尚未完成实名认证，请在%d天内完成认证。", model.getDayLimit());
                break;
        }
        dialog = new AlertDialog.Builder(context).setTitle("实名认证").setMessage(message).setPositiveButton("知道了", null).create();
    }

    public CertificateStatusDialog setOnCloseListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
