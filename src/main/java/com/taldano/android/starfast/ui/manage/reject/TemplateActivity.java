package com.taldano.android.starfast.ui.manage.reject;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ActivityRejectTemplateBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 拒收原因模板 (/reject/TemplateActivity): nothing opens it but its route.
 */
public class TemplateActivity extends AppCompatActivity implements BaseView<ActivityRejectTemplateBinding> {

    private ActivityRejectTemplateBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reject_template;
    }

    @Override
    public void setBinding(ActivityRejectTemplateBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "拒收原因";
    }
}
