package com.taldano.android.starfast.ui.statistics.detail;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.StatisticsDetailBinding;
import com.taldano.android.starfast.databinding.StatisticsDetailListItemBinding;
import com.taldano.android.starfast.model.request.DailyOperateDetailsReqModel;
import com.taldano.android.starfast.model.response.MonthOperateResModel;
import com.taldano.android.starfast.model.response.MonthOperateTotalResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

/**
 * The operation counts of one day, opened with its "date" (yyyy-MM-dd) from the home page's today's-inbound count or a
 * day of the statistics tab: the day's totals and its counts by company.
 */
public class StatisticsDetailActivity extends AppCompatActivity implements BaseView<StatisticsDetailBinding> {

    private final RequestExecutor requestExecutor = new RequestExecutor();
    private StatisticsDetailBinding binding;
    private BindingAdapter<StatisticsDetailListItemBinding> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.statistics_detail;
    }

    @Override
    public void setBinding(StatisticsDetailBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        String date = getIntent().getStringExtra("date");
        return date == null ? "统计详情" : date + " 统计详情";
    }

    @Override
    public void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BindingAdapter<StatisticsDetailListItemBinding>(R.layout.statistics_detail_list_item) {
            @Override
            public void onBindView(StatisticsDetailListItemBinding item, int position) {
                MonthOperateResModel row = (MonthOperateResModel) getItem(position);
                item.tvExpressName.setText(row.expressName);
                item.tvStoreCount.setText("入库 " + row.storeCount);
                item.tvPickupCount.setText("出库 " + row.pickupCount);
            }
        };
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        DailyOperateDetailsReqModel request = new DailyOperateDetailsReqModel();
        request.dayStr = getIntent().getStringExtra("date");
        request.page = 1;
        // a station works with a few dozen companies at most: one page holds the day
        request.size = 100;
        requestExecutor.getOperateCountsByDay(request, new RequestExecutor.ApiCallback<MonthOperateTotalResModel>() {
            @Override
            public void onSuccess(MonthOperateTotalResModel day) {
                binding.tvStoreCount.setText("入库 " + (day == null ? 0 : day.storeCount));
                binding.tvPickupCount.setText("出库 " + (day == null ? 0 : day.pickupCount));
                adapter.setData(day == null ? null : day.list);
            }

            @Override
            public void onFail(NetException e) {
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public void release() {
        requestExecutor.cancelRequest();
    }
}
