package com.taldano.android.starfast.ui.shelf;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ShelfEditBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * Asks for a shelf name and hands it back to the caller under the extra "shelf".
 */
public class ShelfEditActivity extends AppCompatActivity implements BaseView<ShelfEditBinding> {

    private ShelfEditBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.shelf_edit;
    }

    @Override
    public void setBinding(ShelfEditBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "添加货架";
    }

    @Override
    public void initView() {
        binding.a.setHint("请输入货架名称");
        binding.b.setOnClickListener(v -> {
            String shelf = binding.a.getText().toString().trim();
            if (TextUtils.isEmpty(shelf)) {
                ToastUtils.show("请输入货架名称");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("shelf", shelf));
            finish();
        });
    }
}
