package com.taldano.android.starfast.ui.shelf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ShelfListBinding;
import com.taldano.android.starfast.databinding.ShelfListItemBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The station's shelves, opened with the extra "shelf" (the list as JSON; a first entry "无" stands
 * for "no shelf" and is not a shelf). A shelf is added through ShelfEditActivity or deleted, and
 * the new list is saved to the server.
 */
public class ShelfListActivity extends AppCompatActivity implements BaseView<ShelfListBinding> {

    private static final int REQUEST_CODE_ADD = 1;
    private static final String NO_SHELF = "无";

    private ShelfListBinding binding;
    private ShelfListPresenter presenter;
    private final List<String> shelves = new ArrayList<>();

    private final BindingAdapter<ShelfListItemBinding> adapter = new BindingAdapter<ShelfListItemBinding>(R.layout.shelf_list_item) {
        @Override
        public void onBindView(ShelfListItemBinding itemBinding, int position) {
            String shelf = (String) getItem(position);
            itemBinding.a.setText(shelf);
            itemBinding.b.setOnClickListener(v -> {
                List<String> list = new ArrayList<>(shelves);
                list.remove(shelf);
                presenter.saveShelves(list);
            });
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.shelf_list;
    }

    @Override
    public void setBinding(ShelfListBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "货架管理";
    }

    @Override
    public void createPresenter() {
        presenter = new ShelfListPresenter(this);
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public void initView() {
        binding.b.setLayoutManager(new LinearLayoutManager(this));
        binding.b.setAdapter(adapter);
        binding.a.setOnClickListener(v -> Router.build("/shelf/ShelfEditActivity").navigateForResult(this, REQUEST_CODE_ADD));
        String json = getIntent().getStringExtra("shelf");
        showShelves(TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, new TypeReference<List<String>>() {
        }));
    }

    /** Shows the shelves, "无" left out. */
    public void showShelves(List<String> list) {
        shelves.clear();
        if (list != null) {
            for (String shelf : list) {
                if (!NO_SHELF.equals(shelf)) {
                    shelves.add(shelf);
                }
            }
        }
        adapter.setData(shelves);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD && resultCode == Activity.RESULT_OK && data != null) {
            String shelf = data.getStringExtra("shelf");
            if (shelves.contains(shelf)) {
                ToastUtils.show("货架" + shelf + "已存在");
                return;
            }
            List<String> list = new ArrayList<>(shelves);
            list.add(shelf);
            presenter.saveShelves(list);
        }
    }
}
