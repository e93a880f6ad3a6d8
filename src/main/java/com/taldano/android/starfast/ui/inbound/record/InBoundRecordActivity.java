package com.taldano.android.starfast.ui.inbound.record;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.InBoundRecordBinding;
import com.taldano.android.starfast.databinding.WaybillListItemBinding;
import com.taldano.android.starfast.model.request.WaybillListReqModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.response.WaybillListResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

/**
 * The inbound records of the route table: the parcels the site has stored (lq/api/goodsList, every status), their
 * count, and a tap opens one record's detail. The server keeps the records, so there is nothing to clear here.
 */
public class InBoundRecordActivity extends AppCompatActivity implements BaseView<InBoundRecordBinding> {

    private InBoundRecordBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();
    private final BindingAdapter<WaybillListItemBinding> adapter = new BindingAdapter<WaybillListItemBinding>(R.layout.waybill_list_item) {
        @Override
        public void onBindView(WaybillListItemBinding item, int position) {
            WaybillListItemResModel record = (WaybillListItemResModel) getItem(position);
            item.tvBillCode.setText(record.expressName + " " + record.billCode);
            item.tvReceiverPhone.setText(record.receiverPhone);
            item.tvGoodsNumber.setText(record.goodsNumber);
        }

        @Override
        public void onItemClick(WaybillListItemBinding item, int position) {
            Router.build("/inbound/InBoundRecordDetailActivity").withString("record", JsonUtils.toJson(getItem(position))).navigate();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.in_bound_record;
    }

    @Override
    public String getPageTitle() {
        return "入库记录";
    }

    @Override
    public void setBinding(InBoundRecordBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        binding.btnClear.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        WaybillListReqModel request = new WaybillListReqModel();
        request.statusCode = "00";
        request.page = 1;
        request.size = 100;
        requestExecutor.getWaybillList(request, new ApiCallback<WaybillListResModel>() {
            @Override
            public void onSuccess(WaybillListResModel list) {
                binding.tvCount.setText("共" + list.total + "件");
                adapter.setData(list.rows);
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.toString());
            }
        });
    }
}
