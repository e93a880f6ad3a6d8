package com.taldano.android.starfast.ui.my.about;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.AboutBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.communication.activity.recharge.BestWebView;

/**
 * 关于: the installed version and the service agreement and privacy policy pages.
 */
public class AboutActivity extends AppCompatActivity implements BaseView<AboutBinding> {
    private AboutBinding binding;

    @Override
    public void setBinding(AboutBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        try {
            binding.tvVersion.setText("星星快收 v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            binding.tvVersion.setText("星星快收");
        }
        binding.tvAgreement.setOnClickListener(v -> openWeb("用户服务协议", getString(R.string.user_service_agreement_url)));
        binding.tvPrivacy.setOnClickListener(v -> openWeb("隐私政策", getString(R.string.user_privacy_url)));
    }

    private void openWeb(String title, String url) {
        Intent intent = new Intent(this, BestWebView.class);
        intent.putExtra("bartitle", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public String getToolbarTitle() {
        return "关于";
    }

    @Override
    public int getLayoutId() {
        return R.layout.about;
    }
}
