package com.taldano.android.starfast.ui.outbound.photo.list;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.OutBoundPhotoListBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 相册照片识别出的单号列表 (/outbound/OutBoundPhotoListActivity).
 */
public class OutBoundPhotoListActivity extends AppCompatActivity implements BaseView<OutBoundPhotoListBinding> {

    private OutBoundPhotoListBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.out_bound_photo_list;
    }

    @Override
    public void setBinding(OutBoundPhotoListBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "相册出库";
    }
}
