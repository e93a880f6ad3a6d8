package com.taldano.android.starfast.ui.appointment;

import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.AppointmentListBinding;
import com.taldano.android.starfast.databinding.AppointmentListItemBillInfoBinding;
import com.taldano.android.starfast.databinding.AppointmentListItemBinding;
import com.taldano.android.starfast.databinding.EmptyViewBinding;
import com.taldano.android.starfast.model.request.AppointmentDeleteReqModel;
import com.taldano.android.starfast.model.request.AppointmentListReqModel;
import com.taldano.android.starfast.model.response.AppointmentListResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

/**
 * The customers' pickup appointments (opened from the home page's appointment count), searched by phone (type 1) or
 * waybill number (type 2); an appointment can be removed.
 */
public class AppointmentListActivity extends AppCompatActivity implements BaseView<AppointmentListBinding> {

    private final RequestExecutor requestExecutor = new RequestExecutor();
    private AppointmentListBinding binding;
    private BindingAdapter<AppointmentListItemBinding> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.appointment_list;
    }

    @Override
    public void setBinding(AppointmentListBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "预约取件";
    }

    @Override
    public void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BindingAdapter<AppointmentListItemBinding>(R.layout.appointment_list_item) {
            @Override
            public void onBindView(AppointmentListItemBinding item, int position) {
                AppointmentListResModel.Appointment appointment = (AppointmentListResModel.Appointment) getItem(position);
                item.tvName.setText(appointment.receiverName + "　" + appointment.receiverPhone);
                item.tvTime.setText("预约时间：" + appointment.appointmentTime);
                item.billContainer.removeAllViews();
                if (appointment.bills != null) {
                    for (AppointmentListResModel.Bill bill : appointment.bills) {
                        AppointmentListItemBillInfoBinding row = DataBindingUtil.inflate(LayoutInflater.from(AppointmentListActivity.this),
                                R.layout.appointment_list_item_bill_info, item.billContainer, true);
                        row.tvBillCode.setText(bill.billCode);
                        row.tvExpressName.setText(bill.expressName);
                        row.tvGoodsNumber.setText(bill.goodsNumber);
                    }
                }
                item.tvRemove.setOnClickListener(v -> new AlertDialog.Builder(AppointmentListActivity.this)
                        .setMessage("是否删除" + appointment.receiverName + "的预约？")
                        .setPositiveButton("删除", (dialog, which) -> remove(appointment))
                        .setNegativeButton("取消", null)
                        .show());
            }
        }.setEmptyView(R.layout.empty_view, empty -> ((EmptyViewBinding) empty).vEmpty.setText("暂无预约"));
        binding.recyclerView.setAdapter(adapter);
        binding.tvSearch.setOnClickListener(v -> initData());
    }

    @Override
    public void initData() {
        AppointmentListReqModel request = new AppointmentListReqModel(binding.rbBill.isChecked() ? 2 : 1,
                binding.etContent.getText().toString().trim());
        requestExecutor.getAppointmentList(request, new RequestExecutor.ApiCallback<AppointmentListResModel>() {
            @Override
            public void onSuccess(AppointmentListResModel data) {
                adapter.setData(data == null ? null : data.list);
            }

            @Override
            public void onFail(NetException e) {
                ToastUtils.show(e.toString());
            }
        });
    }

    private void remove(AppointmentListResModel.Appointment appointment) {
        requestExecutor.removeAppointment(new AppointmentDeleteReqModel(appointment.appointmentId), new RequestExecutor.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("已删除");
                initData();
            }

            @Override
            public void onFail(NetException e) {
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public void release() {
        requestExecutor.cancelRequest();
    }
}
