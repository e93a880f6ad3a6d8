package com.taldano.android.starfast.ui.transfer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.BillTransfer;
import com.taldano.android.starfast.base.greendao.helper.BillTransferHelper;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.databinding.ActivityTransferRecordBinding;
import com.taldano.android.starfast.databinding.ItemTransferRecordListBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.transfer.transferlist.TransferRecordText;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

/**
 * The site's transfer records of the last seven days, newest first; a record opens its detail.
 */
public class TransferRecordActivity extends AppCompatActivity implements BaseView<ActivityTransferRecordBinding> {

    private ActivityTransferRecordBinding binding;

    private final BindingAdapter<ItemTransferRecordListBinding> adapter = new BindingAdapter<ItemTransferRecordListBinding>(R.layout.item_transfer_record_list) {
        @Override
        public void onBindView(ItemTransferRecordListBinding itemBinding, int position) {
            BillTransfer bill = (BillTransfer) getItem(position);
            itemBinding.a.setText(bill.billCode);
            itemBinding.b.setText(TransferRecordText.shelves(bill));
            itemBinding.getRoot().setOnClickListener(v -> Router.build("/transfer/TransferDetailActivity")
                    .withString("bill", JsonUtils.toJson(bill))
                    .start());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_record;
    }

    @Override
    public void setBinding(ActivityTransferRecordBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "移库记录";
    }

    @Override
    public void initView() {
        binding.a.setLayoutManager(new LinearLayoutManager(this));
        binding.a.setAdapter(adapter);
        adapter.setData(BillTransferHelper.findAll());
    }
}
