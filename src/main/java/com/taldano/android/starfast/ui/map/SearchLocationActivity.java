package com.taldano.android.starfast.ui.map;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.SearchLocationBinding;
import com.taldano.android.starfast.ui.BaseView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Names the site's place: the map SDK's place search is not on this host, so the place typed in is
 * taken within the site's own region and at its coordinates, and handed back to MapActivity as
 * "result" (a PoiItem) with the street under "key_street".
 */
public class SearchLocationActivity extends AppCompatActivity implements BaseView<SearchLocationBinding> {

    private SearchLocationBinding binding;
    private CompositeDisposable disposables;

    @Override
    public int getLayoutId() {
        return R.layout.search_location;
    }

    @Override
    public String getTitleText() {
        return "搜索地点";
    }

    @Override
    public void setBinding(SearchLocationBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.btnConfirm.setText("确定");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnConfirm).subscribe(unit -> {
            String keyword = binding.etKeyword.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.show("请输入地点名称");
                return;
            }
            SiteInfo site = AccountUtil.getInstance().getSiteInfo();
            PoiItem place = new PoiItem(keyword, new LatLonPoint(site.latitude, site.longitude), keyword, site.address);
            place.setProvinceName(site.province);
            place.setCityName(site.city);
            place.setAdName(site.county);
            setResult(RESULT_OK, new Intent().putExtra("result", place).putExtra("key_street", site.street));
            finish();
        }));
    }
}
