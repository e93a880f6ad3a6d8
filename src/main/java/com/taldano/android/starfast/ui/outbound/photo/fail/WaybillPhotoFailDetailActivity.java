package com.taldano.android.starfast.ui.outbound.photo.fail;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.WaybillPhotoFailDetailBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 上传失败照片详情 (/outbound/OutboundPhotoFailDetailActivity): nothing opens it but its route.
 */
public class WaybillPhotoFailDetailActivity extends AppCompatActivity implements BaseView<WaybillPhotoFailDetailBinding> {

    private WaybillPhotoFailDetailBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.waybill_photo_fail_detail;
    }

    @Override
    public void setBinding(WaybillPhotoFailDetailBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "上传失败详情";
    }
}
