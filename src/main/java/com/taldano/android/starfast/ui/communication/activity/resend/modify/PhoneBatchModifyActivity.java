package com.taldano.android.starfast.ui.communication.activity.resend.modify;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fasterxml.jackson.core.type.TypeReference;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.databinding.PhoneBatchModifyBinding;
import com.taldano.android.starfast.databinding.PhoneBatchModifyListItemBinding;
import com.taldano.android.starfast.model.request.PhoneBatchModifyReqModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.ui.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量补录手机号: opened from the reminder list with the "modify_list" JSON extra, one row per masked phone. The full
 * phones typed in are sent to the phone edit; the rows saved go back to the list as a PhoneBatchEvent, and the
 * screen closes once every row is saved.
 */
public class PhoneBatchModifyActivity extends AppCompatActivity implements BaseView<PhoneBatchModifyBinding> {

    private PhoneBatchModifyBinding binding;
    private final List<PhoneBatchModifyReqModel.PhoneBatchItem> items = new ArrayList<>();
    private final List<PhoneBatchModifyListItemBinding> rows = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.phone_batch_modify;
    }

    @Override
    public String getPageTitle() {
        return "批量补录手机号";
    }

    @Override
    public void setBinding(PhoneBatchModifyBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        items.addAll(JsonUtils.fromJson(getIntent().getStringExtra("modify_list"),
                new TypeReference<List<PhoneBatchModifyReqModel.PhoneBatchItem>>() {
                }));
        for (PhoneBatchModifyReqModel.PhoneBatchItem item : items) {
            PhoneBatchModifyListItemBinding row = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.phone_batch_modify_list_item, binding.llItems, true);
            row.tvBillCode.setText(item.billCode + "　" + item.phone);
            rows.add(row);
        }
        binding.btnSubmit.setOnClickListener(v -> submit());
    }

    private void submit() {
        PhoneBatchModifyReqModel reqModel = new PhoneBatchModifyReqModel();
        reqModel.waybills = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String phone = rows.get(i).etPhone.getText().toString().trim();
            if (!phone.isEmpty()) {
                items.get(i).phone = phone;
                reqModel.waybills.add(items.get(i));
            }
        }
        if (reqModel.waybills.isEmpty()) {
            ToastUtils.show("请输入手机号");
            return;
        }
        RequestExecutor.send(reqModel, new Callbacks.ApiCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> results) {
                List<PhoneBatchModifyReqModel.PhoneBatchItem> saved = new ArrayList<>();
                String failure = null;
                for (int i = 0; i < results.size(); i++) {
                    if (results.get(i).success) {
                        saved.add(reqModel.waybills.get(i));
                    } else if (failure == null) {
                        failure = reqModel.waybills.get(i).billCode + " " + results.get(i).message;
                    }
                }
                RxBus.getInstance().post(new EventHolders.PhoneBatchEvent(saved));
                if (failure != null) {
                    ToastUtils.show(failure);
                } else {
                    ToastUtils.show("手机号已补录");
                    finish();
                }
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
