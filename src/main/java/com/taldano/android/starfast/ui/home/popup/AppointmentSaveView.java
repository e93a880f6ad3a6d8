package com.taldano.android.starfast.ui.home.popup;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.taldano.android.starfast.model.response.AppointmentSavePopupResModel;

/**
 * The cost-saving popup shown before inbound: what the site's pickups by appointment returned and
 * saved. Confirming goes on to inbound.
 */
public class AppointmentSaveView {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final Context context;
    private AppointmentSavePopupResModel model;
    private OnConfirmListener onConfirm;

    public AppointmentSaveView(Context context) {
        this.context = context;
    }

    public AppointmentSaveView setData(AppointmentSavePopupResModel model) {
        this.model = model;
        return this;
    }

    public AppointmentSaveView setOnConfirm(OnConfirmListener onConfirm) {
        this.onConfirm = onConfirm;
        return this;
    }

    public void show() {
        StringBuilder message = new StringBuilder()
                .append("预约取件已为您返还 ").append(model.getReturnCount()).append(" 件，共 ").append(model.getReturnFee()).append(" 元；")
                .append("少发短信 ").append(model.getSmsSendCount()).append(" 条，节省 ").append(model.getSaveMax()).append(" 元。");
        for (AppointmentSavePopupResModel.TopList top : model.getTopLists()) {
            message.append('\n').append(top.getProvince()).append(' ').append(top.getSiteName()).append(' ').append(top.getReturnFee());
        }
        new AlertDialog.Builder(context)
                .setTitle("节省成本")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("知道了", (dialog, which) -> {
                    if (onConfirm != null) {
                        onConfirm.onConfirm();
                    }
                })
                .show();
    }
}
