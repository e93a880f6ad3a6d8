/*
 * A dialog that cannot be cancelled picks out the orders whose express type
 * ExpressConverter.isPaidType accepts, shows how many there are and lists them. Tapping a child
 * view in a list row passes that order to Callback.onOrderSelected. The print button passes the
 * full, unfiltered order list to onPrint and closes the dialog, while cancel only closes it.
 * updateOrder replaces a changed order by id in both lists, so the caller can push back an order
 * it edited after a selection.
 */
package com.selmerex.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmerex.android.AppResources;
import com.selmerex.android.core.ExpressConverter;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 特殊业务打印选择框
 */
public class PrintSpecialDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Callback listener;
    private TextView tipView;
    private RecyclerView recyclerView;
    private PrintSpecialAdapter adapter;
    /**
     * The caller's list itself, not a copy, so updateOrder changes it in place.
     */
    private List<ShippingRequest> orders;
    /**
     * Built in onCreate and null before then, which updateOrder checks for.
     */
    private List<ShippingRequest> specialOrders;

    /**
     * @param context  上下文
     * @param orders   订单集合
     * @param listener 回调
     */
    public PrintSpecialDialog(Context context, List<ShippingRequest> orders, Callback listener) {
        super(context);
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.LayoutRes.dialog_print_special);
        // The back key and outside touches do not close the dialog; only the two buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tipView = findViewById(AppResources.IdRes.tv_special_tip);
        // 取出特殊业务的订单
        specialOrders = new ArrayList<>();
        // Example: three orders with one paid type give a subset of one, and the tip reports 1.
        for (ShippingRequest order : orders) {
            if (ExpressConverter.isPaidType(order.getExpressType())) {
                specialOrders.add(order);
            }
        }
        tipView.setText("当前包含" + specialOrders.size() + "个特殊业务订单，是否打印？");
        recyclerView = findViewById(AppResources.IdRes.rv_special_orders);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new CutLineItemDecoration(context));
        adapter = new PrintSpecialAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(specialOrders);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Position i indexes specialOrders because that same list was handed to the
                // adapter.
                listener.onOrderSelected(specialOrders.get(i));
            }
        });
        findViewById(AppResources.IdRes.btn_cancel).setOnClickListener(this);
        findViewById(AppResources.IdRes.btn_print).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.btn_cancel) {
            dismiss();
        } else if (id == AppResources.IdRes.btn_print) {
            // The full list is passed here, special and ordinary orders alike.
            listener.onPrint(v, orders);
            dismiss();
        }
    }

    public interface Callback {
        void onPrint(View view, List<ShippingRequest> orders);

        void onOrderSelected(ShippingRequest order);
    }

    /**
     * 更新订单
     */
    public void updateOrder(ShippingRequest order) {
        // Matching is by id, and only the first match in each list is replaced.
        if (orders == null || orders.size() == 0) {
            return;
        }
        for (int i = 0; i < orders.size(); i++) {
            // Ids are compared as primitive long values, so two separate boxed ids with the same
            // number still match.
            if (orders.get(i).getId().longValue() == order.getId().longValue()) {
                orders.set(i, order);
                break;
            }
        }
        // Before onCreate runs, only the full list is updated and no redraw happens.
        if (specialOrders == null || specialOrders.size() == 0) {
            return;
        }
        for (int j = 0; j < specialOrders.size(); j++) {
            if (specialOrders.get(j).getId().longValue() == order.getId().longValue()) {
                specialOrders.set(j, order);
                // A redraw is triggered only when the changed order is one of the listed special
                // orders.
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
