package com.taldano.android.starfast.ui.my.expresssiteinquiry.sitedetail;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.databinding.ActivitySiteDetailBinding;
import com.taldano.android.starfast.model.response.InquireSitesResModel;
import com.taldano.android.starfast.ui.BaseView;

/**
 * One express company site found by ExpressSiteInquiry ("site_info", as JSON).
 */
public class SiteDetailActivity extends AppCompatActivity implements BaseView<ActivitySiteDetailBinding> {

    private ActivitySiteDetailBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.activity_site_detail;
    }

    @Override
    public String getTitleText() {
        return "网点详情";
    }

    @Override
    public void setBinding(ActivitySiteDetailBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        InquireSitesResModel site = JsonUtils.fromJson(getIntent().getStringExtra("site_info"), InquireSitesResModel.class);
        if (site == null) {
            finish();
            return;
        }
        binding.tvSiteName.setText(site.siteName);
        binding.tvExpressName.setText(site.expressName);
        binding.tvAddress.setText(site.address);
        binding.tvPhone.setText(site.phone);
    }
}
