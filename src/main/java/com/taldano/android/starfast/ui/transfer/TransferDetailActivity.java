package com.taldano.android.starfast.ui.transfer;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.BillTransfer;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.databinding.ActivityTransferDetailBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * One transfer record (extra "bill", JSON): the waybill, its receiver, its old and new shelf.
 */
public class TransferDetailActivity extends AppCompatActivity implements BaseView<ActivityTransferDetailBinding> {

    private ActivityTransferDetailBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_detail;
    }

    @Override
    public void setBinding(ActivityTransferDetailBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "移库详情";
    }

    @Override
    public void initView() {
        BillTransfer bill = JsonUtils.fromJson(getIntent().getStringExtra("bill"), BillTransfer.class);
        if (bill == null) {
            return;
        }
        binding.a.setText((TextUtils.isEmpty(bill.expressName) ? "" : bill.expressName + " ") + bill.billCode);
        binding.b.setText("收件人:" + (TextUtils.isEmpty(bill.receiverName) ? "" : bill.receiverName) + "  " + bill.receiverPhone);
        binding.c.setText("原货架:" + (TextUtils.isEmpty(bill.shelfName) ? "无" : bill.shelfName) + "  编号:" + bill.shelfNum);
        binding.d.setText("新货架:" + (TextUtils.isEmpty(bill.newShelfName) ? "无" : bill.newShelfName) + "  编号:" + bill.newShelfNum);
    }
}
