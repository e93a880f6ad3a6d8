package com.taldano.android.starfast.ui.outbound.photo.fail;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.WaybillPhotoFailBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 出库照片上传失败的列表 (/outbound/WaybillPhotoFailActivity).
 */
public class WaybillPhotoFailActivity extends AppCompatActivity implements BaseView<WaybillPhotoFailBinding> {

    private WaybillPhotoFailBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.waybill_photo_fail;
    }

    @Override
    public void setBinding(WaybillPhotoFailBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "上传失败";
    }
}
