package com.taldano.android.starfast.ui.transfer.selectshelf;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.BillTransfer;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.ActivityTransferShelfBinding;
import com.taldano.android.starfast.databinding.WaybillTransferListItemBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.widget.ChoiceDialog;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The parcels scanned for moving (extra "express_data", JSON) and the shelf they go to. The moved
 * parcels are shown in TransferListActivity.
 */
public class TransferShelfActivity extends AppCompatActivity implements BaseView<ActivityTransferShelfBinding> {

    private ActivityTransferShelfBinding binding;
    private TransferShelfPresenter presenter;
    private List<BillTransfer> bills = new ArrayList<>();

    private final BindingAdapter<WaybillTransferListItemBinding> adapter = new BindingAdapter<WaybillTransferListItemBinding>(R.layout.waybill_transfer_list_item) {
        @Override
        public void onBindView(WaybillTransferListItemBinding itemBinding, int position) {
            BillTransfer bill = (BillTransfer) getItem(position);
            itemBinding.a.setText(bill.billCode);
            itemBinding.b.setText("货架:" + (TextUtils.isEmpty(bill.shelfName) ? "无" : bill.shelfName) + "  编号:" + bill.shelfNum);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_shelf;
    }

    @Override
    public void setBinding(ActivityTransferShelfBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "选择货架";
    }

    @Override
    public void createPresenter() {
        presenter = new TransferShelfPresenter(this);
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public void initView() {
        String json = getIntent().getStringExtra("express_data");
        if (!TextUtils.isEmpty(json)) {
            bills = JsonUtils.fromJson(json, new TypeReference<List<BillTransfer>>() {
            });
        }
        binding.a.setText(String.format("待移库数量：%d", bills.size()));
        binding.d.setLayoutManager(new LinearLayoutManager(this));
        binding.d.setAdapter(adapter);
        adapter.setData(bills);
        String lastShelf = SpConfig.getInstance().getTransferShelfName();
        if (!TextUtils.isEmpty(lastShelf)) {
            binding.b.setText(lastShelf);
        }
        binding.b.setOnClickListener(v -> showShelves());
        binding.c.setOnClickListener(v -> submit());
    }

    private void showShelves() {
        List<String> shelves = SpConfig.getInstance().getShelfList();
        if (shelves == null || shelves.isEmpty()) {
            ToastUtils.show("目前未设置过货架");
            return;
        }
        new ChoiceDialog(this)
                .setTitle("请选择货架")
                .setSelectedIndex(shelves.indexOf(binding.b.getText().toString()))
                .setItems(shelves, (position, item) -> binding.b.setText((String) item))
                .setAutoDismiss(true)
                .show();
    }

    private void submit() {
        String shelfName = binding.b.getText().toString();
        List<String> shelves = SpConfig.getInstance().getShelfList();
        if (shelves == null || !shelves.contains(shelfName)) {
            ToastUtils.show("请选择货架");
            return;
        }
        if (bills.isEmpty()) {
            ToastUtils.show("没有需要移库的快递");
            return;
        }
        SpConfig.getInstance().setTransferShelfName(shelfName);
        presenter.moveShelf(bills, shelfName);
    }

    /** The parcels moved: listed on the transfer list screen. */
    public void onMoved(List<BillTransfer> moved) {
        Router.build("/transfer/transferlist/TransferListActivity")
                .withString("express_data", JsonUtils.toJson(moved))
                .start();
        finish();
    }
}
