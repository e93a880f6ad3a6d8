package com.taldano.android.starfast.ui.communication.activity.consume;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ConsumeDetailBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 消费明细: the site's message consumption (a screen its route names; nothing opens it yet).
 */
public class ConsumeDetailActivity extends AppCompatActivity implements BaseView<ConsumeDetailBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.consume_detail;
    }

    @Override
    public String getPageTitle() {
        return "消费明细";
    }
}
