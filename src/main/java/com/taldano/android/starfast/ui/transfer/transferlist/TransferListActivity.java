package com.taldano.android.starfast.ui.transfer.transferlist;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.greendao.entity.BillTransfer;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivityTransferListBinding;
import com.taldano.android.starfast.databinding.WaybillTransferListItemBinding;
import com.taldano.android.starfast.model.request.SmsSendReqModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.util.MessageTemplateUtils;
import com.taldano.android.starfast.widget.SendTransferMsgDialog;
import com.taldano.android.starfast.widget.SmsTemplateDialog;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The parcels just moved (extra "express_data", JSON), each with its old and new shelf. On opening it asks whether
 * the receivers are told their new pickup code; told, each is sent the notice of the templates in use (lq/api/sendSmsNew).
 */
public class TransferListActivity extends AppCompatActivity implements BaseView<ActivityTransferListBinding> {

    private ActivityTransferListBinding binding;

    private final BindingAdapter<WaybillTransferListItemBinding> adapter = new BindingAdapter<WaybillTransferListItemBinding>(R.layout.waybill_transfer_list_item) {
        @Override
        public void onBindView(WaybillTransferListItemBinding itemBinding, int position) {
            BillTransfer bill = (BillTransfer) getItem(position);
            itemBinding.a.setText(bill.billCode);
            itemBinding.b.setText(TransferRecordText.shelves(bill));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_list;
    }

    @Override
    public void setBinding(ActivityTransferListBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "移库结果";
    }

    @Override
    public void initView() {
        String json = getIntent().getStringExtra("express_data");
        List<BillTransfer> bills = TextUtils.isEmpty(json) ? new ArrayList<>()
                : JsonUtils.fromJson(json, new TypeReference<List<BillTransfer>>() {
        });
        binding.a.setText(String.format("成功移库%d件", bills.size()));
        binding.c.setLayoutManager(new LinearLayoutManager(this));
        binding.c.setAdapter(adapter);
        adapter.setData(bills);
        binding.b.setOnClickListener(v -> Router.build("/transfer/TransferRecordActivity").start());
        if (!bills.isEmpty()) {
            askToNotify(bills);
        }
    }

    private void askToNotify(List<BillTransfer> bills) {
        SendTransferMsgDialog dialog = new SendTransferMsgDialog(this);
        dialog.setListener(new SendTransferMsgDialog.TransferMsgListener() {
            @Override
            public void onFirstOption() {
                dialog.dismiss();
                new SmsTemplateDialog(TransferListActivity.this, templates -> notifyReceivers(bills, templates)).show();
            }

            @Override
            public void onSecondOption() {
                dialog.dismiss();
            }

            @Override
            public void onThirdOption() {
                ToastUtils.show("请选择是否通知收件人");
            }

            @Override
            public void onDismissed() {
            }
        });
        dialog.show();
    }

    private void notifyReceivers(List<BillTransfer> bills, List<SmsSendReqModel.SendSmsTemplate> templates) {
        SmsSendReqModel model = new SmsSendReqModel();
        model.templates = templates;
        model.sort = 1;
        model.uptoStandard = MessageTemplateUtils.isAppointmentScanRateLow();
        model.waybills = new ArrayList<>();
        for (BillTransfer bill : bills) {
            SmsSendReqModel.Waybills waybill = new SmsSendReqModel.Waybills();
            waybill.billCode = bill.billCode;
            waybill.expressCode = bill.expressCode;
            model.waybills.add(waybill);
        }
        RequestExecutor.send(model, new Callbacks.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.show("已通知收件人");
            }

            @Override
            public void onFail(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
