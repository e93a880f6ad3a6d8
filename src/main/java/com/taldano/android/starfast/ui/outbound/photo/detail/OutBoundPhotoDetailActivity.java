package com.taldano.android.starfast.ui.outbound.photo.detail;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.OutBoundPhotoDetailBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 出库照片详情 (/outbound/OutBoundPhotoDetailActivity): nothing opens it but its route.
 */
public class OutBoundPhotoDetailActivity extends AppCompatActivity implements BaseView<OutBoundPhotoDetailBinding> {

    private OutBoundPhotoDetailBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.out_bound_photo_detail;
    }

    @Override
    public void setBinding(OutBoundPhotoDetailBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "出库照片";
    }
}
