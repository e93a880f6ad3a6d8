package com.taldano.android.starfast.ui.my.expresssiteinquiry;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivityExpressSiteInquiryBinding;
import com.taldano.android.starfast.model.request.InquireSitesReqModel;
import com.taldano.android.starfast.model.response.InquireSitesResModel;
import com.taldano.android.starfast.ui.BaseView;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Looks up express company sites near the station (its province, city and county) by name or address; a site opens
 * its details.
 */
public class ExpressSiteInquiryActivity extends AppCompatActivity implements BaseView<ActivityExpressSiteInquiryBinding> {

    private ActivityExpressSiteInquiryBinding binding;
    private CompositeDisposable disposables;
    private final RequestExecutor requestExecutor = new RequestExecutor();

    @Override
    public int getLayoutId() {
        return R.layout.activity_express_site_inquiry;
    }

    @Override
    public String getTitleText() {
        return "快递网点查询";
    }

    @Override
    public void setBinding(ActivityExpressSiteInquiryBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.btnSearch.setText("查询");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnSearch).subscribe(unit -> search()));
    }

    private void search() {
        String keyword = binding.etKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show("请输入网点名称或地址");
            return;
        }
        // sites in the station's province, city and county, at the address typed
        InquireSitesReqModel request = new InquireSitesReqModel(AccountUtil.getInstance().getSiteInfo());
        request.address = keyword;
        requestExecutor.searchSites(request, new ApiCallback<List<InquireSitesResModel>>() {
            @Override
            public void onSuccess(List<InquireSitesResModel> sites) {
                binding.siteList.removeAllViews();
                binding.tvEmpty.setText("没有找到网点");
                binding.tvEmpty.setVisibility(CollectionUtils.isEmpty(sites) ? View.VISIBLE : View.GONE);
                if (sites == null) {
                    return;
                }
                for (InquireSitesResModel site : sites) {
                    TextView item = new TextView(ExpressSiteInquiryActivity.this);
                    item.setText(site.expressName + " " + site.siteName);
                    item.setOnClickListener(v -> Router.build("/my/setting/expresssiteinquiry/SiteDetailActivity")
                            .putExtra("site_info", JsonUtils.toJson(site)).navigate());
                    binding.siteList.addView(item);
                }
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        requestExecutor.cancelRequest();
        super.onDestroy();
    }
}
