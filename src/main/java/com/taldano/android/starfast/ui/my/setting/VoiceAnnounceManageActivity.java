package com.taldano.android.starfast.ui.my.setting;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.VoiceAnnounceManageBinding;
import com.taldano.android.starfast.model.request.VoiceSwitchModel;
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

    private final RequestExecutor requestExecutor = new RequestExecutor();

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

    /**
     * The switch is saved here and on the server, whose voice switches the next sync reads back.
     */
    private void onSwitchClick(View v) {
        VoiceSwitchModel model = new VoiceSwitchModel();
        if (announceType == 2) {
            SpConfig.getInstance().setVoiceReceiverNameOutbound(!SpConfig.getInstance().isVoiceReceiverNameOutbound());
            model.code = "voiceReceiverNameOutbound";
            model.status = SpConfig.getInstance().isVoiceReceiverNameOutbound() ? 1 : 0;
        } else {
            SpConfig.getInstance().setVoiceReceiverNameInbound(!SpConfig.getInstance().isVoiceReceiverNameInbound());
            model.code = "voiceReceiverNameInbound";
            model.status = SpConfig.getInstance().isVoiceReceiverNameInbound() ? 1 : 0;
        }
        refreshView();
        requestExecutor.setVoiceSwitch(model, new RequestExecutor.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(NetException e) {
                if (announceType == 2) {
                    SpConfig.getInstance().setVoiceReceiverNameOutbound(model.status == 0);
                } else {
                    SpConfig.getInstance().setVoiceReceiverNameInbound(model.status == 0);
                }
                refreshView();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    public void release() {
        requestExecutor.cancelRequest();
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
