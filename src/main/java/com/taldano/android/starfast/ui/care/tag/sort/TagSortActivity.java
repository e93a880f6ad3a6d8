package com.taldano.android.starfast.ui.care.tag.sort;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.greendao.helper.TagDao2;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.TagSortBinding;
import com.taldano.android.starfast.ui.BaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Orders the care groups: tapping a group moves it up one place; saving sends the order
 * (ServiceSiteTag/Sort).
 */
public class TagSortActivity extends AppCompatActivity implements BaseView<TagSortBinding> {

    private TagSortBinding binding;
    private CompositeDisposable disposables;
    private final RequestExecutor requestExecutor = new RequestExecutor();
    private List<Tag> tags;

    @Override
    public int getLayoutId() {
        return R.layout.tag_sort;
    }

    @Override
    public String getTitleText() {
        return "关怀组排序";
    }

    @Override
    public void setBinding(TagSortBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        tags = new ArrayList<>(TagDao2.loadAll());
        Collections.sort(tags, new Tag.TagComparator());
        showTags();
        binding.btnSave.setText("保存");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnSave).subscribe(unit -> save()));
    }

    private void showTags() {
        binding.tagList.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            TextView item = new TextView(this);
            item.setPadding(0, 24, 0, 24);
            item.setText(tags.get(i).tagName);
            item.setOnClickListener(v -> {
                if (position > 0) {
                    Collections.swap(tags, position, position - 1);
                    showTags();
                }
            });
            binding.tagList.addView(item);
        }
    }

    private void save() {
        List<String> tagIds = new ArrayList<>();
        for (Tag tag : tags) {
            tagIds.add(tag.tagId);
        }
        Map<String, Object> request = new HashMap<>();
        request.put("tagIds", tagIds);
        requestExecutor.sortCareTags(request, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("排序已保存");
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
