/*
 * Lets the user choose which provinces from a JSON list of price results in "area_list" should get
 * new prices. Tapping a row flips that result's flag, and the next button sends only the flagged
 * results, wrapped in a PriceGroup, to PayPriceSetActivity. When that screen returns a price
 * group, it is parsed, serialized again and passed back to this screen's caller under "price_set"
 * with RESULT_OK.
 */
package com.selmerex.android.ui.payset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.selmerex.android.AppResources;
import com.selmerex.android.model.PriceGroup;
import com.selmerex.android.model.PriceResult;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.TitleBarUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.CutLineItemDecoration;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份
 */
public class PayProvinceActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private String areaListJson = "";
    /**
     * Replaced by the adapter's data on each next-button click, so it reflects the toggled flags.
     */
    private List<PriceResult> areaItems = new ArrayList<>();
    private PayProvinceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(AppResources.LayoutRes.activity_pay_province);
        // title back
        TitleBarUtils.bindBackButton(this);
        TitleBarUtils.setTitle(this,"选择省份");

        this.areaListJson = this.getIntent().getStringExtra("area_list");
        // An empty extra or an empty list returns before the adapter and the next button are set
        // up, leaving an empty screen.
        if(TextUtils.isEmpty(this.areaListJson)) return;

        this.areaItems = (List<PriceResult>) JsonUtil.fromJson(this.areaListJson, new TypeToken<List<PriceResult>>(){}.getType());
        if(this.areaItems == null || this.areaItems.size() == 0)    return;
        // recycler list
        this.recyclerView = this.findViewById(AppResources.IdRes.pay_province_recycler);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.addItemDecoration(new CutLineItemDecoration(this));
        this.adapter = new PayProvinceAdapter();
        this.recyclerView.setAdapter(this.adapter);

        // The initial checkbox states come from each result's flag as it arrived in the JSON.
        this.adapter.setNewData(this.areaItems);

        // bind click
        this.findViewById(AppResources.IdRes.pay_province_next).setOnClickListener(this);

        // 点击切换选中状态
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PriceResult priceResult = (PriceResult) adapter.getItem(position);
                if(priceResult == null) return;
                // The flag doubles as the checked state; the adapter redraws the row's icon from
                // it.
                priceResult.setSuccess(!priceResult.isSuccess());
                adapter.notifyItemChanged(position, priceResult);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the next button uses this listener, and it is bound after the adapter exists, so
        // adapter is non-null here.
        this.areaItems = this.adapter.getData();
        // 获取选中的列表项
        List<PriceResult> areaItems = new ArrayList<>();
        for(PriceResult item : this.areaItems) {
            if(item.isSuccess()) {
                areaItems.add(item);
            }
        }
        // At least one province must be checked; otherwise a toast is shown and nothing is
        // started.
        if(areaItems.size() == 0) {
            ToastUtils.showLong(this,"至少选择一个省份！");
        } else {
            Intent intent = new Intent(this, PayPriceSetActivity.class);
            PriceGroup priceGroup = new PriceGroup();
            priceGroup.setPriceResults(areaItems);
            intent.putExtra("area_list", JsonUtil.toJson(priceGroup));
            // Request code 1003 pairs with onActivityResult. Only the checked results are sent,
            // and the group's prices are not set here.
            this.startActivityForResult(intent, 1003);
        }
    }

    // 设置结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from code 1003 with a non-empty "price_set" that parses is passed on;
        // in any other case this screen stays open.
        if(requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            if(data == null)    return;
            String priceSetJson = data.getStringExtra("price_set");
            if(TextUtils.isEmpty(priceSetJson))     return;
            PriceGroup priceGroup = JsonUtil.fromJson(priceSetJson, PriceGroup.class);
            if(priceGroup == null)  return;
            Intent intent = new Intent();
            intent.putExtra("price_set", JsonUtil.toJson(priceGroup));
            this.setResult(Activity.RESULT_OK, intent);
            this.finish();
        }
    }
}
