package com.taldano.android.starfast.ui.care.customer.edit;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.greendao.entity.Customer;
import com.taldano.android.starfast.base.greendao.helper.CustomerDao2;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.event.TagUpdateEvent;
import com.taldano.android.starfast.databinding.CustomerEditBinding;
import com.taldano.android.starfast.ui.BaseView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Changes a care customer's name and remark (ServiceSiteCustomer/EditDetail), then the local copy.
 */
public class CustomerEditActivity extends AppCompatActivity implements BaseView<CustomerEditBinding> {

    private CustomerEditBinding binding;
    private CompositeDisposable disposables;
    private final RequestExecutor requestExecutor = new RequestExecutor();
    private Customer customer;

    @Override
    public int getLayoutId() {
        return R.layout.customer_edit;
    }

    @Override
    public String getTitleText() {
        return "编辑客户";
    }

    @Override
    public void setBinding(CustomerEditBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        customer = CustomerDao2.getByCustomerId(getIntent().getStringExtra("customerId"));
        if (customer == null) {
            finish();
            return;
        }
        binding.etName.setText(customer.name);
        binding.etRemark.setText(customer.remark);
        binding.btnSave.setText("保存");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnSave).subscribe(unit -> save()));
    }

    private void save() {
        String name = binding.etName.getText().toString().trim();
        String remark = binding.etRemark.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入客户姓名");
            return;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("customerId", customer.customerId);
        request.put("name", name);
        request.put("remark", remark);
        requestExecutor.editCustomerDetail(request, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                customer.name = name;
                customer.remark = remark;
                CustomerDao2.update(customer);
                RxBus.getInstance().post(new TagUpdateEvent());
                ToastUtils.show("保存成功");
                finish();
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        requestExecutor.cancelRequest();
        super.onDestroy();
    }
}
