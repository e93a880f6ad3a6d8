/*
 * Shows one on/off switch stored in SpConfig; this class keeps no copy of the state. A click
 * writes the negated stored flag and refreshSwitch rereads it to pick the image. There is no
 * presenter or disposable set, so those getters return null.
 */
package com.taldano.android.starfast.ui.my.setting;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.SettingSpecialDispatchBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 入库特殊派费提醒
 */
public class SpecialDispatchActivity extends AppCompatActivity implements BaseView<SettingSpecialDispatchBinding> {
    SettingSpecialDispatchBinding binding;

    @Override
    public void setBinding(SettingSpecialDispatchBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        // Drawn before the listener is attached, so the screen opens showing the stored value.
        refreshSwitch();

        binding.a.setOnClickListener(this::onSwitchClick);
    }

    private void onSwitchClick(View v) {
        // The new value is computed from the stored flag, not from the image, so the two cannot
        // drift apart through clicks here.
        SpConfig.getInstance().setSpecialDispatchSwitch(!SpConfig.getInstance().isSpecialDispatchSwitch());

        refreshSwitch();
    }

    private void refreshSwitch() {
        binding.a.setImageResource(SpConfig.getInstance().isSpecialDispatchSwitch() ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
    }

    @Override
    public String getToolbarTitle() {
        return "入库特殊派费提醒";
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_special_dispatch;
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
