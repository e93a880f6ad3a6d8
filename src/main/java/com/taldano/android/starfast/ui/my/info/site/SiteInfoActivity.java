package com.taldano.android.starfast.ui.my.info.site;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.databinding.SiteInfoBinding;
import com.taldano.android.starfast.ui.BaseView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The service site's profile as the account holds it, with its edit, site order and alliance
 * entries (the order screen gets the account's sites). It shows the stored site again each time it comes back to the front.
 */
public class SiteInfoActivity extends AppCompatActivity implements BaseView<SiteInfoBinding> {

    private SiteInfoBinding binding;
    private CompositeDisposable disposables;

    @Override
    public int getLayoutId() {
        return R.layout.site_info;
    }

    @Override
    public String getTitleText() {
        return "服务点信息";
    }

    @Override
    public void setBinding(SiteInfoBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.btnEdit.setText("编辑");
        binding.btnSort.setText("服务点排序");
        binding.btnAlliance.setText("关联来取联盟");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnEdit)
                .subscribe(unit -> Router.build("/my/info/site/edit/SiteEditActivity").navigate()));
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnSort)
                .subscribe(unit -> Router.build("/my/info/site/sort/SiteSortActivity")
                        .withString("sort_site_list", JsonUtils.toJson(AccountUtil.getInstance().getUserInfo().openService)).navigate()));
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnAlliance)
                .subscribe(unit -> Router.build("/my/info/site/union/BindAllianceActivity").navigate()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SiteInfo siteInfo = AccountUtil.getInstance().getSiteInfo();
        if (siteInfo == null) {
            return;
        }
        binding.tvSiteName.setText(siteInfo.serviceSiteName);
        binding.tvSiteCode.setText(siteInfo.serviceSiteCode);
        binding.tvAddress.setText(String.format("%s%s%s%s%s", nonNull(siteInfo.province), nonNull(siteInfo.city),
                nonNull(siteInfo.county), nonNull(siteInfo.street), nonNull(siteInfo.address)));
        binding.tvPhone.setText(siteInfo.phone);
        if (!TextUtils.isEmpty(siteInfo.operateStart) && !TextUtils.isEmpty(siteInfo.operateEnd)) {
            binding.tvOperateTime.setText(String.format("%s —— %s", siteInfo.operateStart, siteInfo.operateEnd));
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
