/*
 * Lists the Bluetooth print entries whose express type counts as paid, asks the user whether to
 * print them, and reports choices to a listener. onCreate filters the full list into expressList,
 * shows its size and binds it to a RecyclerView adapter; tapping a child view in a row passes that
 * filtered entry to onItemSelected. Confirm returns the full, unfiltered list. updateTooth swaps
 * in a new entry by order id in both lists, so the shown rows and a later confirm use it.
 */
package com.selmerex.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmerex.android.AppResources;
import com.selmerex.android.core.ExpressConverter;
import com.selmerex.android.model.HPRTBlueTooth;

import java.util.ArrayList;
import java.util.List;

public class PrintHPRTDialog extends Dialog implements View.OnClickListener {

    private Context context;

    /**
     * Full list from the caller; replaced entries are written back into this same list instance.
     */
    private List<HPRTBlueTooth> toothList;

    /**
     * Built in onCreate, so it stays null until the dialog is first shown.
     */
    private List<HPRTBlueTooth> expressList;

    private TextView countText;

    private RecyclerView recyclerView;

    private PrintHPRTAdapter adapter;

    private PrintHPRTListener listener;

    public PrintHPRTDialog(Context context, List<HPRTBlueTooth> toothList, PrintHPRTListener listener) {
        super(context);
        this.context = context;
        this.toothList = toothList;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.LayoutRes.dialog_print_hprt);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        countText = (TextView) findViewById(AppResources.IdRes.special_order_count);
        expressList = new ArrayList<>();
        for (HPRTBlueTooth tooth : toothList) {
            if (ExpressConverter.isPaidType(tooth.getExpressType())) {
                expressList.add(tooth);
            }
        }
        countText.setText("当前包含" + expressList.size() + "个特殊业务订单，是否打印？");

        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.special_order_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new CutLineItemDecoration(context));

        adapter = new PrintHPRTAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(expressList);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes expressList because that list was given to the adapter as
                // its data, so it matches the tapped row.
                listener.onItemSelected(expressList.get(position));
            }
        });

        findViewById(AppResources.IdRes.special_order_cancel).setOnClickListener(this);
        findViewById(AppResources.IdRes.special_order_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.special_order_cancel) {
            dismiss();
        } else if (v.getId() == AppResources.IdRes.special_order_confirm) {
            // Confirm reports and then dismisses, while cancel only dismisses without a callback.
            listener.onConfirm(v, toothList);
            dismiss();
        }
    }

    public void updateTooth(HPRTBlueTooth tooth) {
        // Only the first entry with a matching order id is replaced; TextUtils.equals treats two
        // null ids as equal.
        if (toothList == null || toothList.size() == 0) return;
        for (int i = 0; i < toothList.size(); i++) {
            if (TextUtils.equals(toothList.get(i).getOrderId(), tooth.getOrderId())) {
                toothList.set(i, tooth);
                break;
            }
        }
        // Returns here when called before onCreate, since expressList is then null and the adapter
        // does not exist yet.
        if (expressList == null || expressList.size() == 0) return;
        for (int i = 0; i < expressList.size(); i++) {
            if (TextUtils.equals(expressList.get(i).getOrderId(), tooth.getOrderId())) {
                expressList.set(i, tooth);
                // Refreshes only when a shown row changed; an entry that is not paid-type is
                // updated in toothList alone.
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public interface PrintHPRTListener {

        void onItemSelected(HPRTBlueTooth tooth);

        void onConfirm(View v, List<HPRTBlueTooth> toothList);
    }
}
