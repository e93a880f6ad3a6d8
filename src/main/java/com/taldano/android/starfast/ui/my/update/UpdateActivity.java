package com.taldano.android.starfast.ui.my.update;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.UpdateBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 版本更新: the installed version, a check for a newer one through {@link UpdateManager} and the
 * update log.
 */
public class UpdateActivity extends AppCompatActivity implements BaseView<UpdateBinding> {
    private UpdateBinding binding;

    @Override
    public void setBinding(UpdateBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        binding.tvVersion.setText("当前版本 v" + versionName());
        binding.tvCheck.setOnClickListener(this::onCheckClick);
        binding.tvExplain.setOnClickListener(v -> Router.build("/my/update/UpdateExplainActivity").navigation());
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private void onCheckClick(View v) {
        UpdateManager.getInstance().checkUpdate(this::onCheckResult);
    }

    private void onCheckResult(boolean update) {
        if (update) {
            UpdateManager.getInstance().checkUpdate(this);
        } else {
            ToastUtils.show("当前已是最新版本");
        }
    }

    @Override
    public void release() {
        UpdateManager.getInstance().release();
    }

    @Override
    public String getToolbarTitle() {
        return "版本更新";
    }

    @Override
    public int getLayoutId() {
        return R.layout.update;
    }
}
