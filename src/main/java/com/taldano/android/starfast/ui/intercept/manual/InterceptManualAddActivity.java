package com.taldano.android.starfast.ui.intercept.manual;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.entity.InterceptTag;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.InterceptManualAddBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.intercept.BillIntercept.BillInterceptView;
import com.taldano.android.starfast.ui.intercept.InterceptPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a waybill under the site's intercept tags by hand: its number, its company (or any company)
 * and at least one tag; the bill is then stopped at inbound.
 */
public class InterceptManualAddActivity extends AppCompatActivity implements BaseView<InterceptManualAddBinding>, BillInterceptView {

    private InterceptManualAddBinding binding;
    private InterceptPresenter presenter;
    private final List<Express> expresses = new ArrayList<>();
    private final List<CheckBox> tagBoxes = new ArrayList<>();
    private List<InterceptTag> tags;

    @Override
    public int getLayoutId() {
        return R.layout.intercept_manual_add;
    }

    @Override
    public String getPageTitle() {
        return "手动添加拦截件";
    }

    @Override
    public void setBinding(InterceptManualAddBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new InterceptPresenter(this);
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public void initViews() {
        List<String> names = new ArrayList<>();
        names.add("全部快递公司");
        List<Express> all = ExpressDao.findAll();
        if (all != null) {
            for (Express express : all) {
                expresses.add(express);
                names.add(express.expressName);
            }
        }
        Spinner spinner = binding.getRoot().findViewById(R.id.spExpress);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
        LinearLayout tagList = binding.getRoot().findViewById(R.id.llTags);
        tags = presenter.getTags();
        for (InterceptTag tag : tags) {
            CheckBox box = new CheckBox(this);
            box.setText(tag.interceptName);
            tagList.addView(box);
            tagBoxes.add(box);
        }
        binding.getRoot().findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String billCode = ((EditText) binding.getRoot().findViewById(R.id.etBillCode)).getText().toString().trim();
        if (TextUtils.isEmpty(billCode)) {
            ToastUtils.show("请输入运单号");
            return;
        }
        List<InterceptTag> chosen = new ArrayList<>();
        for (int i = 0; i < tagBoxes.size(); i++) {
            if (tagBoxes.get(i).isChecked()) {
                chosen.add(tags.get(i));
            }
        }
        if (chosen.isEmpty()) {
            ToastUtils.show("请选择拦截标签");
            return;
        }
        int position = ((Spinner) binding.getRoot().findViewById(R.id.spExpress)).getSelectedItemPosition();
        Express express = position > 0 ? expresses.get(position - 1) : null;
        presenter.addCustomBill(billCode, express, chosen, () -> {
            ToastUtils.show("添加成功");
            finish();
        });
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void release() {
        presenter.destroy();
    }
}
