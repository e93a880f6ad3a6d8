package com.taldano.android.starfast.ui.servicesite;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.databinding.SiteRegisterSuccessBinding;
import com.taldano.android.starfast.model.response.LoginResModel;
import com.taldano.android.starfast.ui.BaseView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The service site just registered ("site", JSON); the user logs in again to enter it.
 */
public class SiteRegisterSuccessActivity extends AppCompatActivity implements BaseView<SiteRegisterSuccessBinding> {

    private SiteRegisterSuccessBinding binding;
    private CompositeDisposable disposables;

    @Override
    public int getLayoutId() {
        return R.layout.site_register_success;
    }

    @Override
    public String getTitleText() {
        return "注册成功";
    }

    @Override
    public void setBinding(SiteRegisterSuccessBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        LoginResModel.LoginServiceSite site = JsonUtils.fromJson(getIntent().getStringExtra("site"), LoginResModel.LoginServiceSite.class);
        if (site != null) {
            binding.tvSiteName.setText(site.serviceSiteName);
            binding.tvSiteCode.setText(site.serviceSiteCode);
        }
        binding.btnLogin.setText("进入服务点");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnLogin).subscribe(unit -> {
            Router.build("/login/LoginActivity").navigate();
            finish();
        }));
    }
}
