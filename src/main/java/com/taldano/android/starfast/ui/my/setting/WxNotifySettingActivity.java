package com.taldano.android.starfast.ui.my.setting;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ActivityWxNotifySettingBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 微信通知设置: reached by its route only; nothing in the app opens it, so it is the titled page of its layout.
 */
public class WxNotifySettingActivity extends AppCompatActivity implements BaseView<ActivityWxNotifySettingBinding> {

    @Override
    public String getToolbarTitle() {
        return "微信通知设置";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_notify_setting;
    }
}
