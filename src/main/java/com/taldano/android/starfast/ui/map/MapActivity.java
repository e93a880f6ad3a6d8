package com.taldano.android.starfast.ui.map;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.MapBinding;
import com.taldano.android.starfast.ui.BaseView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Picks the site's location for SiteEdit: the place found on SearchLocation is handed back as
 * "result" (a PoiItem) with its street under "key_street". The map view of the map SDK is not on
 * this host, so the place is shown as text.
 */
public class MapActivity extends AppCompatActivity implements BaseView<MapBinding> {

    private static final int REQUEST_SEARCH = 103;

    private MapBinding binding;
    private CompositeDisposable disposables;
    private PoiItem picked;
    private String street;

    @Override
    public int getLayoutId() {
        return R.layout.map;
    }

    @Override
    public String getTitleText() {
        return "选择位置";
    }

    @Override
    public void setBinding(MapBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.btnSearch.setText("搜索地点");
        binding.btnConfirm.setText("确定");
        SiteInfo site = AccountUtil.getInstance().getSiteInfo();
        if (site != null && site.locationAddress != null) {
            binding.tvLocation.setText(site.locationAddress);
        }
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnSearch)
                .subscribe(unit -> Router.build("/map/SearchLocationActivity").startForResult(this, REQUEST_SEARCH)));
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnConfirm).subscribe(unit -> {
            if (picked == null) {
                ToastUtils.show("请搜索并选择位置");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("result", picked).putExtra("key_street", street));
            finish();
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
            picked = data.getParcelableExtra("result");
            street = data.getStringExtra("key_street");
            LatLonPoint point = picked.getLatLonPoint();
            binding.tvLocation.setText(String.format("%s%s%s%s", picked.getProvinceName(), picked.getCityName(),
                    picked.getAdName(), picked.getTitle()) + (point == null ? "" : String.format(" (%.6f, %.6f)",
                    point.getLatitude(), point.getLongitude())));
        }
    }
}
