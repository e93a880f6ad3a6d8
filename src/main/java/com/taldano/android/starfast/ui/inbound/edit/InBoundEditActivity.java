package com.taldano.android.starfast.ui.inbound.edit;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.InBoundEditBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * Edits one pending bill (its presenter, InBoundEditPresenter, is not joined yet).
 */
public class InBoundEditActivity extends AppCompatActivity implements BaseView<InBoundEditBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.in_bound_edit;
    }

    @Override
    public String getPageTitle() {
        return "编辑入库信息";
    }
}
