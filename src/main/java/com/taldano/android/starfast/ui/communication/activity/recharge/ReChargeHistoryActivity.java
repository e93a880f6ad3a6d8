package com.taldano.android.starfast.ui.communication.activity.recharge;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.databinding.ActivityChargeHistoryBinding;
import com.taldano.android.starfast.databinding.ChargeHistoryItemBinding;
import com.taldano.android.starfast.model.response.OrderHistoryModel;
import com.taldano.android.starfast.model.response.history.RechargeHistoryModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import org.joda.time.DateTime;

/**
 * 购买记录: the site's package orders (RechargeHistoryPresenter), an order opening its detail.
 */
public class ReChargeHistoryActivity extends AppCompatActivity implements BaseView<ActivityChargeHistoryBinding>, RechargeContract.View2 {

    private ActivityChargeHistoryBinding binding;
    private RechargeContract.Presenter presenter;

    private final BindingAdapter<ChargeHistoryItemBinding> adapter = new BindingAdapter<ChargeHistoryItemBinding>(R.layout.charge_history_item) {
        @Override
        public void onBindView(ChargeHistoryItemBinding item, int position) {
            OrderHistoryModel order = (OrderHistoryModel) getItem(position);
            item.tvName.setText(order.packageName);
            item.tvStatus.setText(ReChargeResultActivity.statusText(order.orderStatus));
            item.tvTime.setText(new DateTime(order.createTime).toString("YYYY-MM-dd HH:mm"));
            item.tvFee.setText(String.format("%s元", order.totalFee));
        }

        @Override
        public void onItemClick(ChargeHistoryItemBinding item, int position) {
            Router.build("/communication/activity/recharge/detail/RechargeHistoryDetailActivity")
                    .withString("recharge_history_detail", JsonUtils.toJson(getItem(position)))
                    .navigation(ReChargeHistoryActivity.this, 1);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_history;
    }

    @Override
    public void setBinding(ActivityChargeHistoryBinding binding) {
        this.binding = binding;
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public void createPresenter() {
        presenter = new RechargeHistoryPresenter(this);
    }

    @Override
    public String getPageTitle() {
        return "购买记录";
    }

    @Override
    public void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadHistory(1, 50, null);
    }

    @Override
    public void showHistory(RechargeHistoryModel model) {
        adapter.setData(model == null ? null : model.rows);
    }

    @Override
    public void showLoadError() {
        adapter.setLoadFailed(true);
    }
}
