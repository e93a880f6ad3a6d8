package com.taldano.android.starfast.ui.inbound;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.databinding.InBoundBinding;
import com.taldano.android.starfast.model.request.YunhuSettingTipsModel;
import com.taldano.android.starfast.model.view.InboundDefaultModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.util.ShelfUtils;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The start of inbound: the express company, shelf, code rule and start code of the next scan,
 * with the default message template; "scan" opens the scanning screen with them.
 */
public class InBoundActivity extends AppCompatActivity implements BaseView<InBoundBinding>, InboundContract.InboundView {

    private InBoundBinding binding;
    private InboundPresenterImpl presenter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final InboundDefaultModel defaults = new InboundDefaultModel();

    @Override
    public int getLayoutId() {
        return R.layout.in_bound;
    }

    @Override
    public String getPageTitle() {
        return "入库";
    }

    @Override
    public void setBinding(InBoundBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new InboundPresenterImpl(this);
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initViews() {
        ShelfUtils.fillInboundDefault(defaults);
        binding.tvExpress.setText(defaults.express == null ? "" : defaults.express.expressName);
        binding.tvShelf.setText(defaults.shelfName == null ? "" : defaults.shelfName);
        binding.tvCodeRule.setText(defaults.codeRule == null ? "" : defaults.codeRule);
        binding.etStartCode.setText(String.valueOf(Math.max(1, defaults.shelfNum + 1)));
        binding.btnScan.setText("扫描入库");
        binding.btnScan.setOnClickListener(v -> startScan());
    }

    @Override
    public void loadData() {
        presenter.loadDefaultTemplate();
    }

    private void startScan() {
        String code = binding.etStartCode.getText().toString().trim();
        Router.build("/inbound/InBoundScanNewActivity")
                .put("express", JsonUtils.toJson(defaults.express))
                .put("shelf", defaults.shelfName)
                .put("rule", defaults.codeRule)
                .put("code", TextUtils.isDigitsOnly(code) && !code.isEmpty() ? Integer.parseInt(code) - 1 : 0)
                .put("key_notify_type", defaults.messageTypeValue)
                .navigation();
    }

    @Override
    public void showDefaultTemplate(MessageTemplate template, boolean selected) {
    }

    @Override
    public void showTemplates(List<MessageTemplate> templates) {
    }

    @Override
    public void showTips(YunhuSettingTipsModel model) {
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
