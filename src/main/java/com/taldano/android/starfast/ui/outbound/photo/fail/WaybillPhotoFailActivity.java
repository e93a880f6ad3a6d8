package com.taldano.android.starfast.ui.outbound.photo.fail;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.greendao.helper.BillPhotoHelper;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.WaybillPhotoFailBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.outbound.BillPhotoUploader;

import java.util.List;

/**
 * 出库照片上传失败 (/outbound/WaybillPhotoFailActivity, from the outbound tabs' failure badge): the
 * outbound photos whose upload failed, listed by waybill, and sent again with BillPhotoUploader.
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

    @Override
    public void initView() {
        BillPhotoUploader.getInstance().setUploadListener((success, photo) -> runOnUiThread(this::showPhotos));
        findViewById(R.id.btnUploadAll).setOnClickListener(v -> {
            List<BillPhoto> photos = BillPhotoHelper.findByType(0);
            if (CollectionUtils.isEmpty(photos)) {
                ToastUtils.show("没有上传失败的照片");
                return;
            }
            BillPhotoUploader.getInstance().uploadAll(photos);
        });
        showPhotos();
    }

    private void showPhotos() {
        StringBuilder text = new StringBuilder();
        List<BillPhoto> photos = BillPhotoHelper.findByType(0);
        text.append(String.format("上传失败 %d 张\n", photos == null ? 0 : photos.size()));
        if (photos != null) {
            for (BillPhoto photo : photos) {
                text.append(photo.expressName == null ? "" : photo.expressName).append("  ").append(photo.billCode).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tvFailPhotos)).setText(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BillPhotoUploader.getInstance().setUploadListener(null);
    }
}
