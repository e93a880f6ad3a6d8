package com.taldano.android.starfast.ui.communication.activity.history.phonecall;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ActivityPhoneCallHistoryBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 电话记录 (a screen its route names; nothing opens it yet).
 */
public class PhoneCallHistoryActivity extends AppCompatActivity implements BaseView<ActivityPhoneCallHistoryBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_call_history;
    }

    @Override
    public String getPageTitle() {
        return "电话记录";
    }
}
