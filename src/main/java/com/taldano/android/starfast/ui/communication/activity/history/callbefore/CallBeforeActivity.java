package com.taldano.android.starfast.ui.communication.activity.history.callbefore;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ActivityCallBeforeHisBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 先呼后通知记录 (a screen its route names; nothing opens it yet).
 */
public class CallBeforeActivity extends AppCompatActivity implements BaseView<ActivityCallBeforeHisBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_before_his;
    }

    @Override
    public String getPageTitle() {
        return "先呼记录";
    }
}
