package com.taldano.android.starfast.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Function:入库提醒规则：不提醒(0)、提醒(1)、禁止入库(-1)三选一，选中即回调
 */
public class InboundRemindRuleDialog {

    public interface RuleSelectedListener {
        void onSelected(int status);
    }

    private static final String[] LABELS = {"不提醒", "提醒", "禁止入库"};
    private static final int[] STATUSES = {0, 1, -1};

    private final Context context;
    private int status;
    private RuleSelectedListener listener;

    public InboundRemindRuleDialog(Context context) {
        this.context = context;
    }

    public InboundRemindRuleDialog setStatus(int status) {
        this.status = status;
        return this;
    }

    public InboundRemindRuleDialog setListener(RuleSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        int checked = -1;
        for (int i = 0; i < STATUSES.length; i++) {
            if (STATUSES[i] == status) checked = i;
        }
        new AlertDialog.Builder(context)
                .setTitle("入库提醒规则")
                .setSingleChoiceItems(LABELS, checked, (d, which) -> {
                    d.dismiss();
                    if (listener != null) listener.onSelected(STATUSES[which]);
                })
                .show();
    }
}
