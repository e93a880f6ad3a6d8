/*
 * Shows the details of one recharge order that arrives as JSON in the intent extra
 * recharge_history_detail, mapping its deal type to a payment label and icon and its numeric
 * status to a colored status text. A button lets the user ask the presenter for a fresh status on
 * orders that are buying or failed. The presenter's answer comes back through
 * onOrderStatusChanged, which updates the stored order, redraws the status and sets the
 * re-serialized order as the activity result. Another button toggles a collapsible section and its
 * arrow, and both click streams live in one CompositeDisposable.
 */
package com.taldano.android.starfast.ui.communication.activity.recharge.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.databinding.ActivityRechargeHistoryDetailBinding;
import com.taldano.android.starfast.model.response.OrderHistoryModel;
import com.taldano.android.starfast.model.response.OrderStatusResponse;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.mvp.MvpBasePresenter;
import com.taldano.android.starfast.ui.base.mvp.MvpContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import org.joda.time.DateTime;

public class RechargeHistoryDetailActivity extends AppCompatActivity implements BaseView<ActivityRechargeHistoryDetailBinding>,RechargeDetailContract.View {

    private ActivityRechargeHistoryDetailBinding binding;

    private RechargeDetailContract.Presenter presenter;
    private CompositeDisposable disposables;

    /**
     * Parsed in initViews and null when the extra is missing or cannot be parsed;
     * onOrderStatusChanged mutates it and writes it back as the result.
     */
    private OrderHistoryModel orderHistory;

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void createPresenter() {
        presenter = new RechargeDetailPresenter(this);
    }

    @Override
    public void setBinding(ActivityRechargeHistoryDetailBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "订单详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_history_detail;
    }

    @Override
    public void initViews() {
        // Created before any subscription so the clicks below have a container; getDisposables
        // returns null until this runs.
        disposables = new CompositeDisposable();

        String historyJson = getIntent().getStringExtra("recharge_history_detail");
        orderHistory = JsonUtils.fromJson(historyJson, OrderHistoryModel.class);
        // The h section starts hidden whatever the order data; the r click stream toggles it.
        binding.h.setVisibility(View.GONE);
        if (orderHistory != null) {
            binding.m.setText(String.format("%s--%s", orderHistory.packageName, orderHistory.description));
            binding.k.setText(new DateTime(orderHistory.createTime).toString("YYYY-MM-dd HH:mm:ss"));
            binding.n.setText(new DateTime(orderHistory.payTime).toString("YYYY-MM-dd HH:mm:ss"));
            // A positive fee is shown negated as a spend, e.g. 12.5 becomes -12.5; zero or a
            // negative fee shows 0.0.
            binding.o.setText(orderHistory.totalFee > 0 ? String.valueOf(-orderHistory.totalFee) : "0.0");
            binding.j.setText(orderHistory.orderNumber);
            binding.l.setText(orderHistory.tradingNumber);
            binding.t.setText(orderHistory.remark);

            // These defaults come from the data alone. The switch below can only hide i, f or d
            // further, never show them, and leaves g as set here.
            binding.g.setVisibility(TextUtils.isEmpty(orderHistory.dealType) ? View.GONE : View.VISIBLE);
            binding.i.setVisibility(TextUtils.isEmpty(orderHistory.remark) ? View.GONE : View.VISIBLE);
            binding.f.setVisibility(orderHistory.payTime == null || orderHistory.payTime == 0 ? View.GONE : View.VISIBLE);
            binding.d.setVisibility(TextUtils.isEmpty(orderHistory.tradingNumber) ? View.GONE : View.VISIBLE);

            // A null dealType is mapped to an empty string because switching on a null String
            // throws a NullPointerException; the empty string then takes the default branch.
            switch (orderHistory.dealType == null ? "" : orderHistory.dealType) {
                case "WXYZJL":
                    binding.q.setText("微信-驿站精灵");
                    binding.i.setVisibility(View.GONE);
                    binding.a.setImageResource(R.drawable.icon_wxpay);
                    break;
                case "WXH5"://微信支付
                case "WXBAR"://微信支付
                case "WXONLINE"://微信支付
                    binding.q.setText("微信");
                    binding.i.setVisibility(View.GONE);
                    binding.a.setImageResource(R.drawable.icon_wxpay);
                    break;
                case "ALIONLINE"://支付宝
                case "ALIBAR"://支付宝
                    binding.q.setText("支付宝");
                    binding.i.setVisibility(View.GONE);
                    binding.a.setImageResource(R.drawable.icon_alipay);
                    break;
                case "签到"://签到
                case "赠送"://赠送
                case "LaiQuFree":
                    binding.q.setText("赠送");
                    binding.f.setVisibility(View.GONE);
                    binding.d.setVisibility(View.GONE);
                    binding.a.setImageResource(R.drawable.icon_signpay);
                    break;
                // The wallet case changes only the label and icon, so i, f and d keep the
                // visibility computed from the data.
                case "BESTWALLETPAY":
                    binding.q.setText("星星钱包");
                    binding.a.setImageResource(R.drawable.icon_otherspay);
                    break;
                case "StarfireMigrate"://星火迁移
                    binding.q.setText(orderHistory.packageName);
                    binding.f.setVisibility(View.GONE);
                    binding.d.setVisibility(View.GONE);
                    binding.a.setImageResource(R.drawable.ic_starfiremigrate);
                    break;
                default://其它
                    binding.q.setText("其它");
                    binding.f.setVisibility(View.GONE);
                    binding.d.setVisibility(View.GONE);
                    binding.a.setImageResource(R.drawable.icon_otherspay);
                    break;
            }

            updateStatusView(orderHistory);

            // Registered only when an order was parsed, since refreshOrderStatus reads
            // orderHistory; the toggle below is registered in every case.
            Disposable d1 = RxView.clicks(binding.s).subscribe(result -> refreshOrderStatus(result));
            disposables.add(d1);
        }

        Disposable d2 = RxView.clicks(binding.r).subscribe(result -> toggleDetail(result));
        disposables.add(d2);
    }

    private void refreshOrderStatus(Unit result) throws Exception {
        // Only statuses 1 and 3 trigger a query, matching the two states in which updateStatusView
        // can make s visible.
        if (orderHistory.orderStatus == 1 || orderHistory.orderStatus == 3) {
            presenter.queryOrderStatus(orderHistory.orderNumber);
        }
    }

    private void toggleDetail(Unit result) throws Exception {
        // The current visibility of h decides the direction, so each click flips it and swaps the
        // arrow icon to match.
        if (binding.h.getVisibility() == View.VISIBLE) {
            setToggleArrow(R.drawable.icon_right_arrow, View.GONE);
        } else {
            setToggleArrow(R.drawable.icon_expand_arrow, View.VISIBLE);
        }
    }

    private void setToggleArrow(int arrowRes, int visible) {
        Drawable rightDrawable = getResources().getDrawable(arrowRes);
        // The arrow goes in the right-hand compound drawable slot, and the other slots are cleared
        // to null.
        binding.r.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        binding.h.setVisibility(visible);
    }

    private void updateStatusView(OrderHistoryModel model) {
        // Codes outside 0 to 5 leave the status text, its color and s exactly as they were.
        switch (model.orderStatus) {
            case 0:
                binding.p.setText( "待支付");
                binding.p.setTextColor(getResources().getColor(R.color.c_fff98a2f));
                binding.s.setVisibility(View.GONE);
                break;
            case 1:
                binding.p.setText("购买中");
                binding.p.setTextColor(getResources().getColor(R.color.c_fff98a2f));
                binding.s.setText( "刷新状态");
                // For status 1, s shows only while isRepush is 1. onOrderStatusChanged resets
                // isRepush to 0, so after one refresh that still reports status 1 the button is
                // hidden.
                binding.s.setVisibility(model.isRepush == 1 ? View.VISIBLE : View.GONE);
                break;
            case 2:
                binding.p.setText("购买成功");
                binding.p.setTextColor(getResources().getColor(R.color.c_666666));
                binding.s.setVisibility(View.GONE);
                break;
            case 3:
                binding.p.setText("购买失败");
                binding.p.setTextColor(getResources().getColor(R.color.c_fff98a2f));
                binding.s.setVisibility(View.VISIBLE);
                binding.s.setText("重  试");
                break;
            case 4:
                binding.p.setText("交易已关闭");
                binding.p.setTextColor(getResources().getColor(R.color.c_666666));
                binding.s.setVisibility(View.GONE);
                break;
            case 5:
                binding.p.setText("交易失败");
                binding.p.setTextColor(getResources().getColor(R.color.c_666666));
                binding.s.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void onOrderStatusChanged(String orderNo, OrderStatusResponse response) {
        // Answers for any other order number are ignored.
        if (orderNo.equals(orderHistory.orderNumber)) {
            orderHistory.orderStatus = response.status;
            orderHistory.isRepush = 0;
            updateStatusView(orderHistory);
            // The launching intent is reused, so the caller reads the updated order under the same
            // extra key it sent, with RESULT_OK.
            Intent data = getIntent();
            data.putExtra("recharge_history_detail", JsonUtils.toJson(orderHistory));
            setResult(Activity.RESULT_OK, data);
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
