package com.taldano.android.starfast.ui.communication.activity.yunhucustom;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ActivityYhCustomAddBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 云呼自定义模板 (a screen its route names; nothing opens it yet).
 */
public class YhCustomAddActivity extends AppCompatActivity implements BaseView<ActivityYhCustomAddBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_yh_custom_add;
    }

    @Override
    public String getPageTitle() {
        return "云呼自定义";
    }
}
