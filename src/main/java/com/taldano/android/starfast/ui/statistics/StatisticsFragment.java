package com.taldano.android.starfast.ui.statistics;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.EmptyViewBinding;
import com.taldano.android.starfast.databinding.StatisticListItemBinding;
import com.taldano.android.starfast.databinding.StatisticsBinding;
import com.taldano.android.starfast.model.response.MonthOperateResModel;
import com.taldano.android.starfast.model.response.MonthOperateTotalResModel;
import com.taldano.android.starfast.ui.base.fragment.LazyLoadFragment;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import org.joda.time.DateTime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The business-statistics tab of the main screen (accounts with the 业务统计 permission): the parcels taken in and
 * handed out on each day of this month, of every company or of the one its filter drawer picks; a day opens its
 * detail by company. Read again each time the tab shows.
 */
public class StatisticsFragment extends LazyLoadFragment<StatisticsBinding> {

    private final RequestExecutor requestExecutor = new RequestExecutor();
    private final String month = DateTime.now().toString("yyyy-MM");
    private BindingAdapter<StatisticListItemBinding> adapter;
    /** The company the drawer filters by; null for all. */
    private Express express;

    @Override
    protected int getLayoutId() {
        return R.layout.statistics;
    }

    @Override
    public void initView(StatisticsBinding binding, Bundle savedInstanceState) {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BindingAdapter<StatisticListItemBinding>(R.layout.statistic_list_item) {
            @Override
            public void onBindView(StatisticListItemBinding item, int position) {
                MonthOperateResModel row = (MonthOperateResModel) getItem(position);
                item.tvDay.setText(row.dayStr);
                item.tvStoreCount.setText("入库 " + row.storeCount);
                item.tvPickupCount.setText("出库 " + row.pickupCount);
            }

            @Override
            public void onItemClick(StatisticListItemBinding item, int position) {
                Router.build("/statistics/StatisticsDetailActivity")
                        .put("date", ((MonthOperateResModel) getItem(position)).dayStr)
                        .navigation();
            }
        }.setEmptyView(R.layout.empty_view, empty -> ((EmptyViewBinding) empty).vEmpty.setText("本月暂无入库、出库"));
        binding.recyclerView.setAdapter(adapter);
        binding.tvFilter.setOnClickListener(v -> drawer().openDrawer(GravityCompat.END, false));
        addFilter(null);
        for (Express e : ExpressDao.queryAll()) {
            addFilter(e);
        }
    }

    /** A row of the drawer: the company (null: all) the counts are filtered by. */
    private void addFilter(Express e) {
        TextView row = new TextView(getContext());
        row.setText(e == null ? "全部快递" : e.expressName);
        row.setMinHeight(DensityUtils.dp2px(getContext(), 48f));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextColor(0xFF333333);
        row.setPadding(DensityUtils.dp2px(getContext(), 16f), 0, 0, 0);
        row.setOnClickListener(v -> {
            express = e;
            closeDrawer();
            refreshData();
        });
        binding.filterCompanies.addView(row);
    }

    private DrawerLayout drawer() {
        return (DrawerLayout) binding.getRoot();
    }

    @Override
    public void loadData() {
        refreshData();
    }

    @Override
    public void refreshData() {
        binding.tvMonth.setText(month + "　" + (express == null ? "全部快递" : express.expressName));
        Map<String, String> request = new HashMap<>();
        request.put("month", month);
        if (express == null) {
            requestExecutor.getMonthOperateCounts(request, new RequestExecutor.ApiCallback<List<MonthOperateResModel>>() {
                @Override
                public void onSuccess(List<MonthOperateResModel> rows) {
                    adapter.setData(rows);
                }

                @Override
                public void onFail(NetException e) {
                    ToastUtils.show(e.toString());
                }
            });
        } else {
            request.put("expressCode", express.expressCode);
            requestExecutor.getOperateCountsByExpress(request, new RequestExecutor.ApiCallback<MonthOperateTotalResModel>() {
                @Override
                public void onSuccess(MonthOperateTotalResModel counts) {
                    adapter.setData(counts == null ? null : counts.list);
                }

                @Override
                public void onFail(NetException e) {
                    ToastUtils.show(e.toString());
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        requestExecutor.cancelRequest();
        super.onDestroyView();
    }

    /** Whether the filter drawer is open (back closes it first). */
    public boolean isDrawerOpen() {
        return binding != null && drawer().isDrawerOpen(GravityCompat.END);
    }

    public void closeDrawer() {
        drawer().closeDrawer(GravityCompat.END, false);
    }
}
