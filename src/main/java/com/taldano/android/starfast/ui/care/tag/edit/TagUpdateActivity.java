package com.taldano.android.starfast.ui.care.tag.edit;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.greendao.helper.TagDao2;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.event.TagUpdateEvent;
import com.taldano.android.starfast.databinding.TagUpdateBinding;
import com.taldano.android.starfast.ui.BaseView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Renames the custom care group "tagId" (ServiceSiteTag/Edit).
 */
public class TagUpdateActivity extends AppCompatActivity implements BaseView<TagUpdateBinding> {

    private TagUpdateBinding binding;
    private CompositeDisposable disposables;
    private final RequestExecutor requestExecutor = new RequestExecutor();
    private Tag tag;

    @Override
    public int getLayoutId() {
        return R.layout.tag_update;
    }

    @Override
    public String getTitleText() {
        return "修改关怀组名称";
    }

    @Override
    public void setBinding(TagUpdateBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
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
        binding.btnSave.setText("保存");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnSave).subscribe(unit -> save()));
    }

    private void save() {
        String tagName = binding.etTagName.getText().toString().trim();
        if (TextUtils.isEmpty(tagName)) {
            ToastUtils.show("请输入关怀组名称");
            return;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("tagId", tag.tagId);
        request.put("tagName", tagName);
        requestExecutor.editCareTag(request, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                tag.tagName = tagName;
                DaoManager.getDaoSession().getTagDao().update(tag);
                RxBus.getInstance().post(new TagUpdateEvent());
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
