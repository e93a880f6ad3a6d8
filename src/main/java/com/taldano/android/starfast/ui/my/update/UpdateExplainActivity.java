package com.taldano.android.starfast.ui.my.update;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.UpdateExplainBinding;
import com.taldano.android.starfast.databinding.UpdateExplainListItemBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新说明: the update log, one row per version; a line with the presenter's title tag is the row's
 * title, one with its footer tag closes the text, the others are the text.
 */
public class UpdateExplainActivity extends AppCompatActivity implements BaseView<UpdateExplainBinding>, UpdateContract.UpdateView {
    private UpdateExplainBinding binding;
    private UpdateContract.UpdatePresenter presenter;
    private BindingAdapter<UpdateExplainListItemBinding> adapter;

    @Override
    public void setBinding(UpdateExplainBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new UpdateLogPresenter(this);
    }

    @Override
    public void initView() {
        adapter = new BindingAdapter<UpdateExplainListItemBinding>(R.layout.update_explain_list_item) {
            @Override
            public void onBindView(UpdateExplainListItemBinding binding, int position) {
                bindItem(binding, (UpdateItem) getItem(position));
            }
        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        presenter.loadUpdateLogs();
    }

    private void bindItem(UpdateExplainListItemBinding item, UpdateItem updateItem) {
        item.tvName.setText(updateItem.name);
        item.tvDate.setText(updateItem.date);
        String title = "";
        List<String> text = new ArrayList<>();
        for (String line : updateItem.lines) {
            if (line.startsWith(presenter.getTitleTag())) {
                title = line.substring(presenter.getTitleTag().length());
            } else if (line.startsWith(presenter.getFooterTag())) {
                text.add(line.substring(presenter.getFooterTag().length()));
            } else {
                text.add(line);
            }
        }
        item.tvTitle.setText(title);
        item.tvContent.setText(TextUtils.join("\n", text));
    }

    @Override
    public void showUpdateLogs(List<UpdateItem> updateItemList) {
        adapter.setData(updateItemList);
    }

    @Override
    public String getToolbarTitle() {
        return "更新说明";
    }

    @Override
    public int getLayoutId() {
        return R.layout.update_explain;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }
}
