package com.taldano.android.starfast.ui.care.tag.manage;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.Customer;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.greendao.helper.TagDao2;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.event.TagUpdateEvent;
import com.taldano.android.starfast.databinding.TagManageBinding;
import com.taldano.android.starfast.model.response.customercare.CreateTagResModel;
import com.taldano.android.starfast.ui.BaseView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A care group: "type" 0 adds a new group by its name (ServiceSiteTag/Add); 1 (a custom group) and
 * 2 (the system group) show the group "tagId" with its customers, a custom group can be renamed on
 * TagUpdate. A customer opens his details.
 */
public class TagManageActivity extends AppCompatActivity implements BaseView<TagManageBinding> {

    private TagManageBinding binding;
    private CompositeDisposable disposables;
    private final RequestExecutor requestExecutor = new RequestExecutor();
    private int type;
    private Tag tag;

    @Override
    public int getLayoutId() {
        return R.layout.tag_manage;
    }

    @Override
    public String getTitleText() {
        return getIntent().getIntExtra("type", 0) == 0 ? "新增关怀组" : "关怀组";
    }

    @Override
    public void setBinding(TagManageBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        type = getIntent().getIntExtra("type", 0);
        binding.btnSave.setText("保存");
        binding.btnRename.setText("修改名称");
        if (type == 0) {
            binding.btnRename.setVisibility(View.GONE);
            disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnSave).subscribe(unit -> addTag()));
            return;
        }
        binding.btnSave.setVisibility(View.GONE);
        binding.etTagName.setEnabled(false);
        // The system group keeps its name.
        binding.btnRename.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnRename)
                .subscribe(unit -> Router.build("/care/tag/edit/TagUpdateActivity").with("tagId", tag.tagId).navigate()));
        disposables.add(RxBus.getInstance().toObservable(TagUpdateEvent.class).subscribe(event -> showTag()));
        showTag();
    }

    private void showTag() {
        DaoManager.getDaoSession().clear();
        tag = null;
        String tagId = getIntent().getStringExtra("tagId");
        for (Tag t : TagDao2.loadAll()) {
            if (TextUtils.equals(t.tagId, tagId)) {
                tag = t;
            }
        }
        if (tag == null) {
            finish();
            return;
        }
        binding.etTagName.setText(tag.tagName);
        binding.customerList.removeAllViews();
        for (Customer customer : tag.getCustomers() == null ? Collections.<Customer>emptyList() : tag.getCustomers()) {
            TextView item = new TextView(this);
            item.setPadding(0, 24, 0, 24);
            item.setText(customer.name + "  " + customer.maskPhone);
            item.setOnClickListener(v -> Router.build("/care/customer/detail/CustomerDetailActivity")
                    .with("customerId", customer.customerId).navigate());
            binding.customerList.addView(item);
        }
    }

    private void addTag() {
        String tagName = binding.etTagName.getText().toString().trim();
        if (TextUtils.isEmpty(tagName)) {
            ToastUtils.show("请输入关怀组名称");
            return;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("tagName", tagName);
        LoadingDialog.show(this, "正在保存...");
        requestExecutor.addCareTag(request, new ApiCallback<CreateTagResModel>() {
            @Override
            public void onSuccess(CreateTagResModel data) {
                LoadingDialog.dismiss();
                Tag created = new Tag();
                created.tagId = data.tagId;
                created.tagName = tagName;
                created.isSysTag = 0;
                TagDao2.insert(Collections.singletonList(created));
                RxBus.getInstance().post(new TagUpdateEvent());
                ToastUtils.show("新增关怀组成功");
                finish();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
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
