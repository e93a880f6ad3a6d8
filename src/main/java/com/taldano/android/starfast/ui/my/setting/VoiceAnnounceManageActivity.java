package com.taldano.android.starfast.ui.my.setting;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.VoiceAnnounceManageBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 语音播报设置: whether the receiver's name is announced, for inbound (setting_announce_type 1, the
 * default) or for outbound (2, as the outbound scan screens open it).
 */
public class VoiceAnnounceManageActivity extends AppCompatActivity implements BaseView<VoiceAnnounceManageBinding> {
    private VoiceAnnounceManageBinding binding;

    private int announceType;

    @Override
    public void setBinding(VoiceAnnounceManageBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        announceType = getIntent().getIntExtra("setting_announce_type", 1);
        binding.tvType.setText(announceType == 2 ? "出库播报收件人姓名" : "入库播报收件人姓名");
        refreshView();
        binding.ivReceiverName.setOnClickListener(this::onSwitchClick);
    }

    private void onSwitchClick(View v) {
        if (announceType == 2) {
            SpConfig.getInstance().setVoiceReceiverNameOutbound(!SpConfig.getInstance().isVoiceReceiverNameOutbound());
        } else {
            SpConfig.getInstance().setVoiceReceiverNameInbound(!SpConfig.getInstance().isVoiceReceiverNameInbound());
        }
        refreshView();
    }

    private void refreshView() {
        boolean on = announceType == 2 ? SpConfig.getInstance().isVoiceReceiverNameOutbound() : SpConfig.getInstance().isVoiceReceiverNameInbound();
        binding.ivReceiverName.setImageResource(on ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
    }

    @Override
    public String getToolbarTitle() {
        return "语音播报设置";
    }

    @Override
    public int getLayoutId() {
        return R.layout.voice_announce_manage;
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
