package com.taldano.android.starfast.ui.outbound.batch;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.type.TypeReference;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.BatchPickupBinding;
import com.taldano.android.starfast.model.request.BatchPickupReqModel;
import com.taldano.android.starfast.model.request.WaybillListReqModel;
import com.taldano.android.starfast.model.response.PhonePickupResModel;
import com.taldano.android.starfast.model.response.WaybillListResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量出库 (/outbound/BatchPickupActivity): the receiver's other parcels still waiting, which the
 * outbound tabs leave in SpConfig's waybillRelated, go out together; the ones that did not go out
 * are left there for the caller, which reads it back on its result. From the 批量出库 filter
 * ("filterCondition") the parcels in store that the filter picks go out together instead.
 */
public class BatchPickupActivity extends AppCompatActivity implements BaseView<BatchPickupBinding> {

    private BatchPickupBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();
    private List<WaybillListItemResModel> waybills;

    @Override
    public int getLayoutId() {
        return R.layout.batch_pickup;
    }

    @Override
    public void setBinding(BatchPickupBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? "批量出库" : title;
    }

    @Override
    public void initView() {
        waybills = getIntent().hasExtra("filterCondition") ? null : JsonUtils.fromJson(SpConfig.getInstance().getWaybillRelated(), new TypeReference<List<WaybillListItemResModel>>() {
        });
        if (waybills == null) waybills = new ArrayList<>();
        ((TextView) findViewById(R.id.tvBatchInfo)).setText(String.format("待出库 %d 件", waybills.size()));
        findViewById(R.id.btnBatchPickup).setOnClickListener(v -> submit());
        // from the 批量出库 filter: the parcels in store that its conditions pick
        if (getIntent().hasExtra("filterCondition")) {
            requestExecutor.getWaybillList(JsonUtils.fromJson(getIntent().getStringExtra("filterCondition"), WaybillListReqModel.class),
                    new Callbacks.ApiCallback<WaybillListResModel>() {
                        @Override
                        public void onSuccess(WaybillListResModel data) {
                            waybills = data == null || data.rows == null ? new ArrayList<>() : data.rows;
                            ((TextView) findViewById(R.id.tvBatchInfo)).setText(String.format("待出库 %d 件", waybills.size()));
                        }

                        @Override
                        public void onFail(NetException e) {
                            ToastUtils.show(e.toString());
                        }
                    });
        }
    }

    private void submit() {
        if (CollectionUtils.isEmpty(waybills)) {
            ToastUtils.show("没有待出库的快递");
            return;
        }
        BatchPickupReqModel request = new BatchPickupReqModel();
        request.pickupType = getIntent().getStringExtra("pickupType");
        request.waybills = new ArrayList<>();
        for (WaybillListItemResModel item : waybills) {
            BatchPickupReqModel.BatchPickup pickup = new BatchPickupReqModel.BatchPickup();
            pickup.billCode = item.billCode;
            pickup.expressCode = item.expressCode;
            request.waybills.add(pickup);
        }
        LoadingDialog.showCancelable(this, "正在出库...", false);
        requestExecutor.submitBatchPickup(request, new Callbacks.ApiCallback<List<PhonePickupResModel>>() {
            @Override
            public void onSuccess(List<PhonePickupResModel> results) {
                LoadingDialog.dismiss();
                List<WaybillListItemResModel> left = new ArrayList<>();
                for (WaybillListItemResModel item : waybills) {
                    if (!pickedUp(results, item.billCode)) left.add(item);
                }
                ToastUtils.show(String.format("出库成功 %d 件", waybills.size() - left.size()));
                if (!getIntent().hasExtra("filterCondition")) SpConfig.getInstance().setWaybillRelated(JsonUtils.toJson(left));
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }

    private static boolean pickedUp(List<PhonePickupResModel> results, String billCode) {
        if (results == null) return false;
        for (PhonePickupResModel r : results) {
            if (TextUtils.equals(r.billCode, billCode) && r.resultCode == 1) return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestExecutor.cancelRequest();
    }
}
