package com.taldano.android.starfast.ui.care.customer;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.Customer;
import com.taldano.android.starfast.base.greendao.helper.CustomerDao2;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.CustomerSearchBinding;
import com.taldano.android.starfast.ui.BaseView;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Finds the site's care customers by phone or name in the synced customers; one opens his details.
 */
public class CustomerSearchActivity extends AppCompatActivity implements BaseView<CustomerSearchBinding> {

    private CustomerSearchBinding binding;
    private CompositeDisposable disposables;

    @Override
    public int getLayoutId() {
        return R.layout.customer_search;
    }

    @Override
    public String getTitleText() {
        return "客户搜索";
    }

    @Override
    public void setBinding(CustomerSearchBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.btnSearch.setText("搜索");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnSearch).subscribe(unit -> search()));
    }

    private void search() {
        String keyword = binding.etKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show("请输入手机号或姓名");
            return;
        }
        List<Customer> customers = CustomerDao2.search(keyword);
        binding.customerList.removeAllViews();
        binding.tvEmpty.setText("没有找到客户");
        binding.tvEmpty.setVisibility(CollectionUtils.isEmpty(customers) ? View.VISIBLE : View.GONE);
        if (customers == null) {
            return;
        }
        for (Customer customer : customers) {
            TextView item = new TextView(this);
            item.setPadding(0, 24, 0, 24);
            item.setText(customer.name + "  " + customer.maskPhone);
            item.setOnClickListener(v -> Router.build("/care/customer/detail/CustomerDetailActivity")
                    .with("customerId", customer.customerId).navigate());
            binding.customerList.addView(item);
        }
    }
}
