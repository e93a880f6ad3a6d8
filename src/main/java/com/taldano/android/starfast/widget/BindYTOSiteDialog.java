package com.taldano.android.starfast.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Function:维护圆通站点信息：站点编号与用户编号。两项都填写才可绑定，清空即解除
 */
public class BindYTOSiteDialog extends DialogFragment {

    public interface SiteBindListener {
        void onSiteBound(String siteCode, String userCode);

        void onClear();
    }

    private String siteCode = "";
    private String userCode = "";
    private SiteBindListener listener;

    public BindYTOSiteDialog prepare() {
        setCancelable(true);
        return this;
    }

    public BindYTOSiteDialog setCodes(String siteCode, String userCode) {
        this.siteCode = siteCode;
        this.userCode = userCode;
        return this;
    }

    public BindYTOSiteDialog setListener(SiteBindListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText etSite = new EditText(requireContext());
        etSite.setHint("站点编号");
        etSite.setText(siteCode);
        EditText etUser = new EditText(requireContext());
        etUser.setHint("用户编号");
        etUser.setText(userCode);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(etSite);
        layout.addView(etUser);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle("圆通站点信息")
                .setView(layout)
                .setPositiveButton("确定", null)
                .setNegativeButton("清空", (d, w) -> {
                    if (listener != null) listener.onClear();
                })
                .create();
        // The dialog stays open until both codes are filled in; the caller dismisses it once saved.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String site = etSite.getText().toString().trim();
            String user = etUser.getText().toString().trim();
            if (TextUtils.isEmpty(site) || TextUtils.isEmpty(user)) {
                etSite.setError(TextUtils.isEmpty(site) ? "请输入站点编号" : null);
                etUser.setError(TextUtils.isEmpty(user) ? "请输入用户编号" : null);
                return;
            }
            if (listener != null) listener.onSiteBound(site, user);
        }));
        return dialog;
    }
}
