package com.taldano.android.starfast.ui.transfer.transferlist;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.BillTransfer;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.databinding.ActivityTransferListBinding;
import com.taldano.android.starfast.databinding.WaybillTransferListItemBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The parcels just moved (extra "express_data", JSON), each with its old and new shelf.
 */
public class TransferListActivity extends AppCompatActivity implements BaseView<ActivityTransferListBinding> {

    private ActivityTransferListBinding binding;

    private final BindingAdapter<WaybillTransferListItemBinding> adapter = new BindingAdapter<WaybillTransferListItemBinding>(R.layout.waybill_transfer_list_item) {
        @Override
        public void onBindView(WaybillTransferListItemBinding itemBinding, int position) {
            BillTransfer bill = (BillTransfer) getItem(position);
            itemBinding.a.setText(bill.billCode);
            itemBinding.b.setText(TransferRecordText.shelves(bill));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_list;
    }

    @Override
    public void setBinding(ActivityTransferListBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "移库结果";
    }

    @Override
    public void initView() {
        String json = getIntent().getStringExtra("express_data");
        List<BillTransfer> bills = TextUtils.isEmpty(json) ? new ArrayList<>()
                : JsonUtils.fromJson(json, new TypeReference<List<BillTransfer>>() {
        });
        binding.a.setText(String.format("成功移库%d件", bills.size()));
        binding.c.setLayoutManager(new LinearLayoutManager(this));
        binding.c.setAdapter(adapter);
        adapter.setData(bills);
        binding.b.setOnClickListener(v -> Router.build("/transfer/TransferRecordActivity").start());
    }
}
