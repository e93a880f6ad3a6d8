package com.taldano.android.starfast.ui.outbound.photo.list;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.type.TypeReference;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.OutBoundPhotoListBinding;
import com.taldano.android.starfast.model.request.PhotoPickupReqModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.view.PhotoPickupModel;
import com.taldano.android.starfast.ui.BaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 相册出库 (/outbound/OutBoundPhotoListActivity, from the photo tab's album): the waybills read
 * from the chosen pictures go out in batches with their photos (PhotoListPresenter), and the
 * result of each is listed.
 */
public class OutBoundPhotoListActivity extends AppCompatActivity implements BaseView<OutBoundPhotoListBinding>, PhotoListContract.ResultView {

    private OutBoundPhotoListBinding binding;
    private PhotoListContract.PhotoListView presenter;
    private List<PhotoPickupModel> photos;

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

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public void createPresenter() {
        presenter = new PhotoListPresenter(this);
    }

    @Override
    public void initView() {
        photos = JsonUtils.fromJson(getIntent().getStringExtra("list"), new TypeReference<List<PhotoPickupModel>>() {
        });
        if (photos == null) photos = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        for (PhotoPickupModel photo : photos) {
            text.append(TextUtils.isEmpty(photo.billCode) ? "未识别到单号" : photo.billCode).append('\n');
        }
        ((TextView) findViewById(R.id.tvPhotoBills)).setText(text);
        findViewById(R.id.btnPhotoPickup).setOnClickListener(v -> {
            List<PhotoPickupReqModel> pickups = new ArrayList<>();
            for (PhotoPickupModel photo : photos) {
                if (TextUtils.isEmpty(photo.billCode)) continue;
                PhotoPickupReqModel pickup = new PhotoPickupReqModel(photo.billCode);
                pickup.photoPath = photo.bitmapPath;
                pickups.add(pickup);
            }
            if (pickups.isEmpty()) {
                ToastUtils.show("没有识别到单号");
                return;
            }
            presenter.pickupInBatches(pickups);
        });
    }

    @Override
    public void onBatchPickupFinished(List<String> successBillCodes, Map<String, String> failedResults, Map<String, List<WayBill>> multiWaybills) {
        LoadingDialog.dismiss();
        StringBuilder text = new StringBuilder();
        for (String billCode : successBillCodes) text.append(billCode).append("  出库成功\n");
        for (Map.Entry<String, String> failed : failedResults.entrySet()) {
            text.append(failed.getKey()).append("  ").append(failed.getValue().replace('\n', ' ')).append('\n');
        }
        for (String billCode : multiWaybills.keySet()) text.append(billCode).append("  单号存在多个快递公司\n");
        ((TextView) findViewById(R.id.tvPhotoBills)).setText(text);
        ToastUtils.show(String.format("出库成功 %d 件", successBillCodes.size()));
    }

    @Override
    public void onPickupSuccess(SelectPickupResModel model) {
        ToastUtils.show(model.billCode + " 出库成功");
    }

    @Override
    public void onPickupFailed(String billCode, String message) {
        ToastUtils.show(billCode + " " + message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
