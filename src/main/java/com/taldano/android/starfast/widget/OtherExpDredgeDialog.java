package com.taldano.android.starfast.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.base.prefs.SpConfig;

/**
 * Function:提醒开通其他快递公司的入库；显示一次后记下已提醒
 */
public class OtherExpDredgeDialog {

    private final Context context;

    public OtherExpDredgeDialog(Context context) {
        this.context = context;
    }

    public void show() {
        SpConfig.getInstance().setHasRemindOtherExpDredge(1);
        new AlertDialog.Builder(context)
                .setTitle("开通其他快递")
                .setMessage("服务点可以开通更多快递公司的入库，是否前往设置？")
                .setNegativeButton("知道了", null)
                .setPositiveButton("去开通", (d, w) -> Router.build("/my/ExpDredgeSettingActivity").navigation())
                .show();
    }
}
