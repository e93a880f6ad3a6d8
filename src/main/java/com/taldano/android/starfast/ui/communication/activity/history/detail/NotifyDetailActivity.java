package com.taldano.android.starfast.ui.communication.activity.history.detail;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.databinding.ActivityNotifyDetailBinding;
import com.taldano.android.starfast.databinding.ItemCommunHistoryDetailBinding;
import com.taldano.android.starfast.model.request.CommunHistoryDetailReqModel;
import com.taldano.android.starfast.model.response.CommunHistoryDetailResModel;
import com.taldano.android.starfast.model.response.CommunHistoryResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import org.joda.time.DateTime;

/**
 * 通知详情: every notice sent for one parcel (extras "bill_code", "express_code"), with its text.
 */
public class NotifyDetailActivity extends AppCompatActivity implements BaseView<ActivityNotifyDetailBinding> {

    private ActivityNotifyDetailBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();

    private final BindingAdapter<ItemCommunHistoryDetailBinding> adapter = new BindingAdapter<ItemCommunHistoryDetailBinding>(R.layout.item_commun_history_detail) {
        @Override
        public void onBindView(ItemCommunHistoryDetailBinding item, int position) {
            CommunHistoryResModel.Record message = (CommunHistoryResModel.Record) getItem(position);
            item.tvType.setText(StatusHelper.getSendChannelLabel(message.messageType));
            item.tvContent.setText(message.content);
            item.tvStatus.setText(message.status);
            item.tvTime.setText(new DateTime(message.sendTime).toString("YYYY-MM-dd HH:mm"));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify_detail;
    }

    @Override
    public void setBinding(ActivityNotifyDetailBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "通知详情";
    }

    @Override
    public void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        CommunHistoryDetailReqModel request = new CommunHistoryDetailReqModel();
        request.billCode = getIntent().getStringExtra("bill_code");
        request.expressCode = getIntent().getStringExtra("express_code");
        requestExecutor.getSmsRecordDetails(request, new Callbacks.ApiCallback<CommunHistoryDetailResModel>() {
            @Override
            public void onSuccess(CommunHistoryDetailResModel data) {
                if (data == null) return;
                binding.tvBillCode.setText(String.format("%s　%s", data.expressCompanyName, data.billCode));
                binding.tvPhone.setText(data.receiverPhone);
                adapter.setData(data.messages);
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
