package com.taldano.android.starfast.ui.care.customer.detail;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.Customer;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.greendao.helper.CustomerDao2;
import com.taldano.android.starfast.databinding.CustomerDetailBinding;
import com.taldano.android.starfast.ui.BaseView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * One care customer ("customerId"): name, phone, remark and care groups, shown again when the
 * screen comes back from CustomerEdit.
 */
public class CustomerDetailActivity extends AppCompatActivity implements BaseView<CustomerDetailBinding> {

    private CustomerDetailBinding binding;
    private CompositeDisposable disposables;

    @Override
    public int getLayoutId() {
        return R.layout.customer_detail;
    }

    @Override
    public String getTitleText() {
        return "客户详情";
    }

    @Override
    public void setBinding(CustomerDetailBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.btnEdit.setText("编辑");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnEdit)
                .subscribe(unit -> Router.build("/care/customer/edit/CustomerEditActivity")
                        .with("customerId", getIntent().getStringExtra("customerId")).navigate()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        DaoManager.getDaoSession().clear();
        Customer customer = CustomerDao2.getByCustomerId(getIntent().getStringExtra("customerId"));
        if (customer == null) {
            finish();
            return;
        }
        binding.tvName.setText(customer.name);
        binding.tvPhone.setText(customer.maskPhone);
        binding.tvRemark.setText(customer.remark);
        StringBuilder tags = new StringBuilder();
        if (customer.getTags() != null) {
            for (Tag tag : customer.getTags()) {
                tags.append(tags.length() > 0 ? "、" : "").append(tag.tagName);
            }
        }
        binding.tvTags.setText(tags);
    }
}
