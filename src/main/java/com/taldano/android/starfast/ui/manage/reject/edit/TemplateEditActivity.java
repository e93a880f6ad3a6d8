package com.taldano.android.starfast.ui.manage.reject.edit;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ActivityTempRejectEditBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 编辑拒收原因模板 (/reject/edit/TemplateActivity): nothing opens it but its route.
 */
public class TemplateEditActivity extends AppCompatActivity implements BaseView<ActivityTempRejectEditBinding> {

    private ActivityTempRejectEditBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.activity_temp_reject_edit;
    }

    @Override
    public void setBinding(ActivityTempRejectEditBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "编辑拒收原因";
    }
}
