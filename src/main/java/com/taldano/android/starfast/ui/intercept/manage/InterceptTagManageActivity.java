package com.taldano.android.starfast.ui.intercept.manage;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.InterceptTag;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.InterceptTagManageBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.intercept.BillIntercept.BillInterceptView;
import com.taldano.android.starfast.ui.intercept.InterceptPresenter;

/**
 * The site's intercept tags: a tag is added by its name or deleted, on the server and here.
 */
public class InterceptTagManageActivity extends AppCompatActivity implements BaseView<InterceptTagManageBinding>, BillInterceptView {

    private InterceptTagManageBinding binding;
    private InterceptPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.intercept_tag_manage;
    }

    @Override
    public String getPageTitle() {
        return "拦截标签管理";
    }

    @Override
    public void setBinding(InterceptTagManageBinding binding) {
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
        binding.getRoot().findViewById(R.id.btnAdd).setOnClickListener(v -> {
            EditText name = binding.getRoot().findViewById(R.id.etTagName);
            if (TextUtils.isEmpty(name.getText().toString().trim())) {
                ToastUtils.show("请输入拦截标签名称");
                return;
            }
            presenter.addTag(name.getText().toString().trim(), () -> {
                name.setText("");
                loadData();
            });
        });
    }

    @Override
    public void loadData() {
        LinearLayout list = binding.getRoot().findViewById(R.id.llTags);
        list.removeAllViews();
        for (InterceptTag tag : presenter.getTags()) {
            LinearLayout row = new LinearLayout(this);
            TextView name = new TextView(this);
            name.setText(tag.interceptName);
            Button delete = new Button(this);
            delete.setText("删除");
            delete.setOnClickListener(v -> presenter.deleteTag(tag, this::loadData));
            row.addView(name);
            row.addView(delete);
            list.addView(row);
        }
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
