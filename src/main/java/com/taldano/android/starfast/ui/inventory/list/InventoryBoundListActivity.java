package com.taldano.android.starfast.ui.inventory.list;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ActivityInventoryBoundListBinding;
import com.taldano.android.starfast.databinding.ItemInventoryBinding;
import com.taldano.android.starfast.model.response.InventoryBoundResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.inventory.BillInventory;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A stock-take's result: the parcels scanned (extra "inventoryBillList") on the counted shelves
 * (extra "inventoryShelfList"; none means all) checked against the parcels in store, listing the
 * ones missing and the ones extra.
 */
public class InventoryBoundListActivity extends AppCompatActivity implements BaseView<ActivityInventoryBoundListBinding> {

    private ActivityInventoryBoundListBinding binding;
    private InventoryBoundListPresenter presenter;
    private final BindingAdapter<ItemInventoryBinding> missingAdapter = new ParcelAdapter();
    private final BindingAdapter<ItemInventoryBinding> extraAdapter = new ParcelAdapter();
    private int scanned;

    private static class ParcelAdapter extends BindingAdapter<ItemInventoryBinding> {

        ParcelAdapter() {
            super(R.layout.item_inventory);
        }

        @Override
        public void onBindView(ItemInventoryBinding itemBinding, int position) {
            WaybillListItemResModel bill = (WaybillListItemResModel) getItem(position);
            itemBinding.a.setText((TextUtils.isEmpty(bill.expressName) ? "" : bill.expressName + " ") + bill.billCode);
            itemBinding.b.setText("货架:" + (TextUtils.isEmpty(bill.shelfName) ? "无" : bill.shelfName)
                    + "  收件人:" + (TextUtils.isEmpty(bill.receiverName) ? "" : bill.receiverName));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inventory_bound_list;
    }

    @Override
    public void setBinding(ActivityInventoryBoundListBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getTitleText() {
        return "盘库清单";
    }

    @Override
    public void createPresenter() {
        presenter = new InventoryBoundListPresenter(this);
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews() {
        binding.c.setLayoutManager(new LinearLayoutManager(this));
        binding.c.setAdapter(missingAdapter);
        binding.e.setLayoutManager(new LinearLayoutManager(this));
        binding.e.setAdapter(extraAdapter);
        ArrayList<String> shelves = getIntent().getStringArrayListExtra("inventoryShelfList");
        List<BillInventory> bills = (List<BillInventory>) getIntent().getSerializableExtra("inventoryBillList");
        if (bills == null) bills = new ArrayList<>();
        scanned = bills.size();
        presenter.stockTaking(bills, shelves == null ? new ArrayList<>() : shelves);
    }

    public void showResult(InventoryBoundResModel result) {
        List<WaybillListItemResModel> missing = result.missingList == null ? new ArrayList<>() : result.missingList;
        List<WaybillListItemResModel> extra = result.extraList == null ? new ArrayList<>() : result.extraList;
        binding.a.setText(String.format("已扫描%d件，缺少%d件，多出%d件", scanned, missing.size(), extra.size()));
        binding.b.setText(String.format("未扫描(缺少)：%d件", missing.size()));
        binding.d.setText(String.format("多出：%d件", extra.size()));
        missingAdapter.setData(missing);
        extraAdapter.setData(extra);
    }

    public void showFailure(String message) {
        binding.a.setText("盘库失败：" + message);
    }
}
