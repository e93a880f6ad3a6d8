package com.taldano.android.starfast.ui.outbound.list;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.MessageUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.OutBoundListBinding;
import com.taldano.android.starfast.databinding.OutBoundListItemBinding;
import com.taldano.android.starfast.model.response.PhonePickupResModel;
import com.taldano.android.starfast.model.response.PickupListResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手动出库 (/outbound/OutBoundListActivity, from the manual tab): the parcels waiting under the
 * receiver's phone number (pickup_type 0) or a pickup code (pickup_type 1) are listed (lq:pickupList)
 * and go out on confirm (lq:pickupGoods); the tab clears its input on RESULT_OK.
 */
public class OutBoundListActivity extends AppCompatActivity implements BaseView<OutBoundListBinding> {

    private OutBoundListBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();
    private final BindingAdapter<OutBoundListItemBinding> adapter = new BindingAdapter<OutBoundListItemBinding>(R.layout.out_bound_list_item) {
        @Override
        public void onBindView(OutBoundListItemBinding binding, int position) {
            PickupListResModel item = (PickupListResModel) getItem(position);
            binding.tvExpressName.setText(item.expressName);
            binding.tvGoodsNumber.setText(item.goodsNumber);
            binding.tvBillCode.setText(item.billCode);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.out_bound_list;
    }

    @Override
    public void setBinding(OutBoundListBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "出库";
    }

    @Override
    public void initView() {
        int pickupType = getIntent().getIntExtra("pickup_type", 0);
        String pickupData = getIntent().getStringExtra("pickup_data");
        ((TextView) findViewById(R.id.tvPickupData)).setText((pickupType == 0 ? "手机号：" : "货号：") + pickupData);
        findViewById(R.id.btnPickup).setOnClickListener(v -> pickup(pickupType, pickupData));
        RecyclerView list = findViewById(R.id.rvList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        requestExecutor.pickupList(request(pickupType, pickupData), new Callbacks.ApiCallback<List<PickupListResModel>>() {
            @Override
            public void onSuccess(List<PickupListResModel> waiting) {
                adapter.setData(waiting);
                ((TextView) findViewById(R.id.tvPickupData)).append(String.format("  待出库 %d 件", adapter.getDataList().size()));
            }

            @Override
            public void onFail(NetException e) {
                ToastUtils.show(e.toString());
            }
        });
    }

    private static Map<String, Object> request(int pickupType, String pickupData) {
        Map<String, Object> request = new HashMap<>();
        request.put("pickupType", pickupType == 0 ? "phone" : "goodsNumber");
        request.put("pickupData", pickupData);
        return request;
    }

    private void pickup(int pickupType, String pickupData) {
        LoadingDialog.showCancelable(this, "正在出库...", false);
        requestExecutor.pickupGoods(request(pickupType, pickupData), new Callbacks.ApiCallback<List<PhonePickupResModel>>() {
            @Override
            public void onSuccess(List<PhonePickupResModel> results) {
                LoadingDialog.dismiss();
                if (CollectionUtils.isEmpty(results)) {
                    ToastUtils.show("没有待出库的快递");
                    return;
                }
                int count = 0;
                for (PhonePickupResModel r : results) {
                    if (r.resultCode == 1) count++;
                }
                if (count == 0) {
                    ToastUtils.show("出库失败");
                    return;
                }
                ToastUtils.show(String.format("出库成功 %d 件", count));
                MessageUtils.speak("出库成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestExecutor.cancelRequest();
    }
}
