package com.taldano.android.starfast.ui.communication.activity.history;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.SmsHistoryActivityBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 短信记录 (a screen its route names; nothing opens it yet).
 */
public class HistoryActivity extends AppCompatActivity implements BaseView<SmsHistoryActivityBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.sms_history_activity;
    }

    @Override
    public String getPageTitle() {
        return "短信记录";
    }
}
