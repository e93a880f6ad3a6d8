package com.taldano.android.starfast.ui.communication.activity.history.main;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.CommHistoryItemBinding;
import com.taldano.android.starfast.databinding.HistoryIndexLayoutBinding;
import com.taldano.android.starfast.model.request.CommunHistoryReqModel;
import com.taldano.android.starfast.model.response.CommunHistoryResModel;
import com.taldano.android.starfast.model.response.CommunShareStatusModel;
import com.taldano.android.starfast.model.response.LastMsgCountModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.widget.CommFilterPopup;
import com.taldano.android.starfast.widget.CommunicationShareSiteDialog;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import org.joda.time.DateTime;

import java.util.Arrays;

/**
 * 通讯 (the home tile and the available-messages count): the messages left, the site's SMS sharing
 * service (CommunicationShareSiteDialog turns it on or off), the entries to buying packages, the templates, the waiting and failed notices, and the notices sent, newest first, of
 * the way the filter (CommFilterPopup) picks. A notice opens its parcel's detail.
 */
public class HistoryMainActivity extends AppCompatActivity implements BaseView<HistoryIndexLayoutBinding> {

    /** The filter's ways: all, SMS, voice call (the notices' messageType). */
    private static final String[] FILTERS = {"全部", "短信", "云呼"};
    private static final String[] FILTER_TYPES = {null, "sms", "yunhu"};

    private HistoryIndexLayoutBinding binding;
    private final CommunHistoryReqModel reqModel = new CommunHistoryReqModel();
    private final RequestExecutor requestExecutor = new RequestExecutor();

    private final BindingAdapter<CommHistoryItemBinding> adapter = new BindingAdapter<CommHistoryItemBinding>(R.layout.comm_history_item) {
        @Override
        public void onBindView(CommHistoryItemBinding item, int position) {
            CommunHistoryResModel.Record record = (CommunHistoryResModel.Record) getItem(position);
            item.tvBillCode.setText(String.format("%s　%s", record.expressCompanyName, record.billCode));
            item.tvPhone.setText(record.receiverPhone);
            item.tvContent.setText(record.content);
            item.tvStatus.setText(record.status);
            item.tvTime.setText(new DateTime(record.sendTime).toString("YYYY-MM-dd HH:mm"));
        }

        @Override
        public void onItemClick(CommHistoryItemBinding item, int position) {
            CommunHistoryResModel.Record record = (CommunHistoryResModel.Record) getItem(position);
            Router.build("/communication/activity/history/detail/NotifyDetailActivity")
                    .withString("bill_code", record.billCode)
                    .withString("express_code", record.expressCompanyCode)
                    .navigation();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.history_index_layout;
    }

    @Override
    public void setBinding(HistoryIndexLayoutBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "通讯";
    }

    @Override
    public void initView() {
        binding.tvShare.setText("短信共享");
        binding.tvShare.setOnClickListener(v -> requestExecutor.getSmsShareStatus(new Callbacks.ApiCallback<CommunShareStatusModel>() {
            @Override
            public void onSuccess(CommunShareStatusModel share) {
                showShare(share);
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        }));
        binding.tvRecharge.setText("购买短信");
        binding.tvTemplate.setText("短信模板");
        binding.tvWaitNotify.setText("待通知");
        binding.tvNotifyFail.setText("通知失败");
        binding.tvRecharge.setOnClickListener(v -> Router.build("/communication/activity/recharge/PackageActivity").navigation());
        binding.tvTemplate.setOnClickListener(v -> Router.build("/communication/activity/template/SMSTemplateActivity").navigation());
        binding.tvWaitNotify.setOnClickListener(v -> Router.build("/communication/activity/resend/wait/WaitNotifyActivity").navigation());
        binding.tvNotifyFail.setOnClickListener(v -> Router.build("/communication/activity/resend/notify/NotifyFailActivity").navigation());
        binding.tvFilter.setText(FILTERS[0]);
        binding.tvFilter.setOnClickListener(v -> {
            CommFilterPopup popup = new CommFilterPopup(this, Arrays.asList(FILTERS));
            popup.setOnFilterSelectedListener(index -> {
                popup.dismiss();
                binding.tvFilter.setText(FILTERS[index]);
                reqModel.messageType = FILTER_TYPES[index];
                loadData();
            }).showAsDropDown(binding.tvFilter);
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    /** The sharing service's switch: it turns the service on while it is off (status 0), else off. */
    private void showShare(CommunShareStatusModel share) {
        CommunicationShareSiteDialog dialog = new CommunicationShareSiteDialog();
        dialog.setShareStatus(share, () -> {
            CommunShareStatusModel change = new CommunShareStatusModel();
            change.status = share.status == 0 ? 1 : 0;
            requestExecutor.setSmsShareStatus(change, new Callbacks.ApiCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    dialog.dismiss();
                    ToastUtils.show(change.status == 1 ? "已开启服务" : "已关闭服务");
                }

                @Override
                public void onError(NetException e) {
                    ToastUtils.show(e.getErrorMessage());
                }
            });
        }).show(getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void loadData() {
        requestExecutor.queryLastMsgCount(new Callbacks.ApiCallback<LastMsgCountModel>() {
            @Override
            public void onSuccess(LastMsgCountModel data) {
                if (data != null) binding.tvRemain.setText(String.format("剩余短信 %s 条　云呼 %s 条", data.smsCount, data.yunhuTime));
            }
        });
        reqModel.page = 1;
        reqModel.size = 50;
        requestExecutor.getSmsRecord(reqModel, new Callbacks.ApiCallback<CommunHistoryResModel>() {
            @Override
            public void onSuccess(CommunHistoryResModel data) {
                adapter.setData(data == null ? null : data.rows);
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
                adapter.setLoadFailed(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestExecutor.cancelRequest();
    }
}
