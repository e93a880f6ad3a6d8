package com.taldano.android.starfast.ui.inbound.record.detail;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.databinding.InBoundRecordDetailBinding;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.BaseView;

/**
 * One inbound record, as the records screen hands it in ("record", the list row as JSON): the bill, its company,
 * receiver, virtual number, shelf and pickup code.
 */
public class InBoundRecordDetailActivity extends AppCompatActivity implements BaseView<InBoundRecordDetailBinding> {

    private InBoundRecordDetailBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.in_bound_record_detail;
    }

    @Override
    public String getPageTitle() {
        return "入库详情";
    }

    @Override
    public void setBinding(InBoundRecordDetailBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        WaybillListItemResModel record = JsonUtils.fromJson(getIntent().getStringExtra("record"), WaybillListItemResModel.class);
        binding.btnDelete.setVisibility(View.GONE);
        binding.tvBillCode.setText(record.billCode);
        binding.tvExpress.setText(record.expressName);
        binding.tvReceiverTitle.setText("收件人");
        binding.tvReceiver.setText(record.receiverName);
        binding.tvReceiverPhone.setText(record.receiverPhone);
        binding.ralVirtualNUm.setVisibility(record.virtualBill == 1 ? View.VISIBLE : View.GONE);
        binding.tvVirtualNum.setText(record.virtualNumber);
        binding.tvSelfTitle.setText("货架");
        binding.tvShelf.setText(record.shelfName);
        binding.tvCustomCode.setText(record.goodsNumber);
    }
}
