package com.taldano.android.starfast.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.taldano.android.starfast.base.permission.ToastUtils;

/**
 * Function:维护圆通站点信息：填写站点编码和用户编码后确认；两项都清空则回调清除
 */
public class BindYTOSiteDialog extends AppCompatDialogFragment {

    public interface SiteBindListener {
        void onSiteBound(String siteCode, String userCode);

        void onClear();
    }

    private String siteCode = "";
    private String userCode = "";
    private SiteBindListener listener;

    /**
     * A dialog without a title bar.
     */
    public BindYTOSiteDialog prepare() {
        setStyle(STYLE_NO_TITLE, 0);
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(inflater.getContext());
        title.setText("圆通站点信息");
        root.addView(title);
        EditText etSite = new EditText(inflater.getContext());
        etSite.setHint("站点编码");
        etSite.setText(siteCode);
        root.addView(etSite);
        EditText etUser = new EditText(inflater.getContext());
        etUser.setHint("用户编码");
        etUser.setText(userCode);
        root.addView(etUser);
        Button confirm = new Button(inflater.getContext());
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            String site = etSite.getText().toString().trim();
            String user = etUser.getText().toString().trim();
            if (TextUtils.isEmpty(site) && TextUtils.isEmpty(user)) {
                dismiss();
                if (listener != null) listener.onClear();
            } else if (TextUtils.isEmpty(site) || TextUtils.isEmpty(user)) {
                ToastUtils.show("请填写站点编码和用户编码");
            } else {
                dismiss();
                if (listener != null) listener.onSiteBound(site, user);
            }
        });
        root.addView(confirm);
        return root;
    }
}
