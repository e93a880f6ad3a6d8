package com.taldano.android.starfast.ui.manage.detail.edit;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.WaybillDetailEditBinding;
import com.taldano.android.starfast.model.request.StoreGoodsReqModel;
import com.taldano.android.starfast.model.response.BillStatusResModel;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 编辑运单 (/manage/WaybillDetailEditActivity, extras type and goods), opened from the detail's edit row: the
 * receiver's name, the pickup code and the remark are saved with the waybill edit (lq/api/billInfoEdit), and the
 * detail gets RESULT_OK with goodsType and the edited request, as the lists take a detail's result.
 */
public class WaybillDetailEditActivity extends AppCompatActivity implements BaseView<WaybillDetailEditBinding> {

    private WaybillDetailEditBinding binding;
    private StoreGoodsReqModel goods;

    @Override
    public int getLayoutId() {
        return R.layout.waybill_detail_edit;
    }

    @Override
    public String getToolbarTitle() {
        return "编辑运单";
    }

    @Override
    public void setBinding(WaybillDetailEditBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        goods = JsonUtils.fromJson(getIntent().getStringExtra("goods"), StoreGoodsReqModel.class);
        binding.etReceiverName.setText(goods.receiverName);
        binding.etGoodsNumber.setText(goods.goodsNumber);
        binding.etRemark.setText(goods.remark);
        binding.btnSave.setOnClickListener(v -> save());
    }

    private void save() {
        goods.receiverName = binding.etReceiverName.getText().toString().trim();
        goods.goodsNumber = binding.etGoodsNumber.getText().toString().trim();
        goods.remark = binding.etRemark.getText().toString().trim();
        RequestExecutor.send(goods, new Callbacks.ApiCallback<BillStatusResModel>() {
            @Override
            public void onSuccess(BillStatusResModel data) {
                ToastUtils.show("运单已修改");
                setResult(RESULT_OK, new Intent().putExtra("goodsType", getIntent().getStringExtra("type"))
                        .putExtra("request", JsonUtils.toJson(goods)));
                finish();
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
