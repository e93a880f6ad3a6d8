package com.taldano.android.starfast.ui.communication.activity.resend.modify;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.PhoneBatchModifyBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 批量补录手机号: opened from the reminder list with the "modify_list" JSON extra (a screen its route
 * names; the entry of the phones is not written yet).
 */
public class PhoneBatchModifyActivity extends AppCompatActivity implements BaseView<PhoneBatchModifyBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.phone_batch_modify;
    }

    @Override
    public String getPageTitle() {
        return "批量补录手机号";
    }
}
