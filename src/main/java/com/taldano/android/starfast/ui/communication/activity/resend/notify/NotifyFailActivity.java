package com.taldano.android.starfast.ui.communication.activity.resend.notify;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.CommHistoryItemBinding;
import com.taldano.android.starfast.databinding.NotifyFailBinding;
import com.taldano.android.starfast.model.NotifyFailRemoveReqModel;
import com.taldano.android.starfast.model.request.FilterFailSmsReqModel;
import com.taldano.android.starfast.model.request.WaitNotifySendReqModel;
import com.taldano.android.starfast.model.response.ResendFilterNewResModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知失败: the parcels whose notice failed, with the reason, sent again together
 * (lq/api/reSendFailSms) or removed from the list together (lq/api/removeSmsFailNotice).
 */
public class NotifyFailActivity extends AppCompatActivity implements BaseView<NotifyFailBinding> {

    private NotifyFailBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();

    private final BindingAdapter<CommHistoryItemBinding> adapter = new BindingAdapter<CommHistoryItemBinding>(R.layout.comm_history_item) {
        @Override
        public void onBindView(CommHistoryItemBinding item, int position) {
            WaybillListItemResModel waybill = (WaybillListItemResModel) getItem(position);
            item.tvBillCode.setText(String.format("%s　%s", waybill.expressName, waybill.billCode));
            item.tvPhone.setText(waybill.receiverPhone);
            item.tvContent.setText(waybill.errorMessage);
            item.tvStatus.setText("通知失败");
            item.tvTime.setText(waybill.goodsNumber);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.notify_fail;
    }

    @Override
    public void setBinding(NotifyFailBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "通知失败";
    }

    @Override
    public void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.btnResend.setText("重新发送");
        binding.btnResend.setOnClickListener(v -> resend());
        binding.btnRemove.setText("移除");
        binding.btnRemove.setOnClickListener(v -> new AlertDialog.Builder(this).setMessage("是否移除全部失败通知？")
                .setNegativeButton("取消", null).setPositiveButton("移除", (dialog, which) -> remove()).show());
    }

    @Override
    public void loadData() {
        requestExecutor.getNotifyFailList(new FilterFailSmsReqModel(), new Callbacks.ApiCallback<ResendFilterNewResModel>() {
            @Override
            public void onSuccess(ResendFilterNewResModel data) {
                List<WaybillListItemResModel> rows = data == null ? null : data.rows;
                adapter.setData(rows);
                binding.tvTotal.setText(String.format("共 %d 条记录", rows == null ? 0 : rows.size()));
                binding.btnResend.setEnabled(!CollectionUtils.isEmpty(rows));
                binding.btnRemove.setEnabled(!CollectionUtils.isEmpty(rows));
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
                adapter.setLoadFailed(true);
            }
        });
    }

    private void resend() {
        WaitNotifySendReqModel reqModel = new WaitNotifySendReqModel();
        reqModel.waybills = new ArrayList<>();
        for (Object o : adapter.dataList) {
            WaybillListItemResModel waybill = (WaybillListItemResModel) o;
            WaitNotifySendReqModel.Waybills item = new WaitNotifySendReqModel.Waybills();
            item.billCode = waybill.billCode;
            item.expressCode = waybill.expressCode;
            reqModel.waybills.add(item);
        }
        if (reqModel.waybills.isEmpty()) {
            ToastUtils.show("没有需要重新发送的通知");
            return;
        }
        LoadingDialog.show(this, "正在发送信息...");
        requestExecutor.resendFail(reqModel, new Callbacks.ApiCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> data) {
                LoadingDialog.dismiss();
                int success = 0;
                if (data != null) for (SmsSendResModel res : data) if (res.success) success++;
                ToastUtils.show(String.format("%d 条通知已重新发送", success));
                loadData();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    private void remove() {
        NotifyFailRemoveReqModel reqModel = new NotifyFailRemoveReqModel();
        reqModel.waybills = new ArrayList<>();
        for (Object o : adapter.dataList) {
            WaybillListItemResModel waybill = (WaybillListItemResModel) o;
            reqModel.waybills.add(new NotifyFailRemoveReqModel.WayBill(waybill.expressCode, waybill.billCode));
        }
        requestExecutor.removeFailNotice(reqModel, new Callbacks.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("已移除");
                loadData();
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestExecutor.cancelRequest();
    }
}
