/*
 * Shows one on/off switch whose state is kept in SpConfig, not in a field. Each click writes the
 * negated stored flag, and refreshSwitch reads it back to choose the image. No presenter or
 * disposables are used, so getPresenter and getDisposables return null.
 */
package com.taldano.android.starfast.ui.my.setting;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.ActivityOtherExpPhoneBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 获取同行手机号
 */
public class OtherExpPhoneActivity extends AppCompatActivity implements BaseView<ActivityOtherExpPhoneBinding> {
    ActivityOtherExpPhoneBinding binding;

    @Override
    public void setBinding(ActivityOtherExpPhoneBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        // Drawn before the listener is set, so the first display already reflects the stored flag.
        refreshSwitch();
        binding.a.setOnClickListener(this::onSwitchClick);
    }

    private void onSwitchClick(View v) {
        // The flag is read, negated and written in one step; refreshSwitch then rereads it, so the
        // image follows what SpConfig returns after the write.
        SpConfig.getInstance().setOtherExpPhoneSwitch(!SpConfig.getInstance().isOtherExpPhoneSwitch());
        refreshSwitch();
    }

    private void refreshSwitch() {
        binding.a.setImageResource(SpConfig.getInstance().isOtherExpPhoneSwitch() ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
    }

    @Override
    public String getToolbarTitle() {
        return "获取同行手机号";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_exp_phone;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }
}
