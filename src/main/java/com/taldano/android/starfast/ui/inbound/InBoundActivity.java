package com.taldano.android.starfast.ui.inbound;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.CodeRule;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.CodeRuleDao2;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.databinding.InBoundBinding;
import com.taldano.android.starfast.databinding.ViewChangeShelfBinding;
import com.taldano.android.starfast.model.request.YunhuSettingTipsModel;
import com.taldano.android.starfast.model.response.courier.CourierResModel;
import com.taldano.android.starfast.model.view.InboundDefaultModel;
import com.taldano.android.starfast.model.view.TemplatePreviewModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.ui.communication.activity.template.MessageTypeTemplateFragment;
import com.taldano.android.starfast.util.MessageTemplateUtils;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.ChoiceDialog;
import com.taldano.android.starfast.widget.CodeRuleDialog;
import com.taldano.android.starfast.widget.CourierDialog;
import com.taldano.android.starfast.widget.ShelfChangeDialog;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The start of inbound: the express company, courier, shelf, code rule and start code of the next
 * scan, with the notice way and its templates (the last kept, else the site's default); "scan" opens the scanning
 * screen with them. The company, shelf and rule chosen are kept as the last inbound's (SpConfig), which the scan
 * reads back; the way and templates are kept as the inbound's notice (the list submits with them).
 */
public class InBoundActivity extends AppCompatActivity implements BaseView<InBoundBinding>, InboundContract.InboundView {

    private InBoundBinding binding;
    private InboundPresenterImpl presenter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final InboundDefaultModel defaults = new InboundDefaultModel();
    private CourierResModel courier;
    private MessageTypeTemplateFragment templateFragment;
    private static final String MIX = "全部快递 - 混扫模式";
    private static final String NO_SHELF = "无";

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
        templateFragment = MessageTypeTemplateFragment.newInstance(1001, 1);
        templateFragment.setNotifyType(SpConfig.getInstance().getLastNotifyType());
        getSupportFragmentManager().beginTransaction().replace(R.id.fraTemplate, templateFragment).commitNowAllowingStateLoss();
        showDefaults();
        binding.btnScan.setText("扫描入库");
        binding.btnScan.setOnClickListener(v -> startScan());
        binding.rlExpress.setOnClickListener(v -> chooseExpress());
        binding.llCourier.setOnClickListener(v -> new CourierDialog(this)
                .setKeyword(courier == null ? "" : courier.getId()).setSelectListener(this::setCourier));
        binding.tvShelf.setOnClickListener(v -> chooseShelf());
        binding.tvCodeRule.setOnClickListener(v -> new CodeRuleDialog(this).setOnRuleClickListener(rule -> {
            SpConfig.getInstance().setLastCodeRule(rule.key);
            showDefaults();
        }).show());
        binding.cbNeedPhoto.setChecked(SpConfig.getInstance().isInstorageAutoTakePhoto());
        binding.cbNeedPhoto.setOnCheckedChangeListener((v, checked) -> SpConfig.getInstance().setInstorageAutoTakePhoto(checked));
    }

    /** The last inbound's company, shelf and rule, and the next code under the rule. */
    private void showDefaults() {
        ShelfUtils.fillInboundDefault(defaults);
        String expressCode = defaults.express == null ? "mix" : defaults.express.expressCode;
        binding.tvExpress.setText(defaults.express == null ? MIX : defaults.express.expressName);
        binding.ivExpLogo.setImageResource(StatusHelper.getCourierIcon(expressCode));
        binding.tvCourier.setText(courier == null ? "" : courier.getCourierSelectedFormat(expressCode));
        binding.tvShelf.setText(TextUtils.isEmpty(defaults.shelfName) ? NO_SHELF : defaults.shelfName);
        CodeRule rule = CodeRuleDao2.getByKey(defaults.codeRule);
        binding.tvCodeRule.setText(rule == null ? "" : rule.name);
        // the bill-code and phone rules take the code from the bill; the others count up from the start code
        boolean fromBill = "ruleBillCode".equals(defaults.codeRule) || "rulePhone".equals(defaults.codeRule);
        binding.llStartCode.setVisibility(fromBill ? View.GONE : View.VISIBLE);
        binding.tvDay.setVisibility(defaults.codeRule.startsWith("ruleDate") ? View.VISIBLE : View.GONE);
        binding.tvDay.setText(DateTime.now().toString("dd") + "(日期) + ");
        binding.etStartCode.setText(String.valueOf(Math.max(1, defaults.shelfNum + 1)));
        binding.llRuleHint.setVisibility(fromBill ? View.VISIBLE : View.GONE);
        binding.tvRuleHint.setText("rulePhone".equals(defaults.codeRule) ? "取件码为收件人手机尾号" : "取件码为运单号后四位");
    }

    private void chooseExpress() {
        List<Express> expresses = new ArrayList<>(presenter.listExpresses());
        expresses.add(0, new Express("mix", MIX));
        int selected = 0;
        for (int i = 1; i < expresses.size(); i++) {
            if (defaults.express != null && expresses.get(i).expressCode.equals(defaults.express.expressCode)) selected = i;
        }
        new ChoiceDialog(this).setTitle("请选择快递公司").setSelectedIndex(selected)
                .setActionButton("管理", () -> Router.build("/my/setting/expmanage/ExpressManageActivity").navigation())
                .setItems(expresses, (index, item) -> {
                    SpConfig.getInstance().setLastExpressCode(((Express) item).expressCode);
                    showDefaults();
                }).show();
    }

    private void setCourier(CourierResModel model) {
        courier = model;
        showDefaults();
    }

    /** A shelf from the site's shelves, then its start code under the rule (ShelfChangeDialog). */
    private void chooseShelf() {
        List<String> shelves = new ArrayList<>();
        shelves.add(NO_SHELF);
        if (SpConfig.getInstance().getShelfList() != null) shelves.addAll(SpConfig.getInstance().getShelfList());
        new ChoiceDialog(this).setTitle("请选择货架").setSelectedIndex(shelves.indexOf(binding.tvShelf.getText().toString()))
                .setActionButton("编辑货架", () -> Router.build("/shelf/ShelfListActivity").navigation())
                .setItems(shelves, (index, item) -> changeShelf(index == 0 ? "" : (String) item)).show();
    }

    private void changeShelf(String shelf) {
        // the rules numbering per shelf go on from the chosen shelf's last code
        int last = ShelfUtils.indexOfShelf(shelf, defaults.codeRule);
        if (!"ruleAutoIncrease".equals(defaults.codeRule) && !"ruleDateShelfIncrease".equals(defaults.codeRule)) last = defaults.shelfNum;
        ShelfChangeDialog dialog = new ShelfChangeDialog(this, new ShelfChangeDialog.ShelfChangeListener() {
            @Override
            public void onBind(ViewChangeShelfBinding shelfBinding) {
            }

            @Override
            public void onConfirm(ViewChangeShelfBinding shelfBinding, ShelfChangeDialog d) {
                String code = shelfBinding.codeInput.getText().toString();
                if (shelfBinding.increaseLayout.getVisibility() == View.VISIBLE && code.isEmpty()) {
                    ToastUtils.show("请输入起始编号");
                    return;
                }
                SpConfig.getInstance().setShelfName(shelf);
                showDefaults();
                if (!code.isEmpty()) binding.etStartCode.setText(String.valueOf(Integer.parseInt(code)));
                d.dismiss();
            }

            @Override
            public void onCancel(ViewChangeShelfBinding shelfBinding, ShelfChangeDialog d) {
                d.dismiss();
            }
        }).setRuleCode(defaults.codeRule);
        dialog.show();
        dialog.setCodeText(TextUtils.isEmpty(shelf) ? NO_SHELF : shelf);
        dialog.setInputValue(Math.max(1, last + 1));
    }

    @Override
    public void loadData() {
        // the templates kept by the last inbound, while they still exist; else the site's default
        List<MessageTemplate> kept = MessageTemplateUtils.loadMessageTemplates();
        if (kept.get(0) != null || kept.get(1) != null) {
            presenter.checkTemplatesExist(templateFragment.getNotifyType(), kept);
        } else {
            presenter.loadDefaultTemplate();
        }
    }

    private void startScan() {
        // the way and templates chosen are the inbound's notice, which the list and later notices read back
        SpConfig.getInstance().setLastNotifyType(templateFragment.getNotifyType());
        SpConfig.getInstance().setInstorageTemplateList(JsonUtils.toJson(templateFragment.getTemplates()));
        String code = binding.etStartCode.getText().toString().trim();
        Router.build("/inbound/InBoundScanNewActivity")
                .put("express", JsonUtils.toJson(defaults.express))
                .put("courier", JsonUtils.toJson(courier))
                .put("shelf", defaults.shelfName)
                .put("rule", defaults.codeRule)
                .put("code", TextUtils.isDigitsOnly(code) && !code.isEmpty() ? Integer.parseInt(code) - 1 : 0)
                .put("key_notify_type", templateFragment.getNotifyType())
                .navigation();
    }

    @Override
    public void showDefaultTemplate(MessageTemplate template, boolean selected) {
        List<MessageTemplate> templates = new ArrayList<>();
        if (template != null) templates.add(template);
        templateFragment.setTemplates(templates, preview(), true);
    }

    /** The kept templates checked: one deleted since leaves its place empty. */
    @Override
    public void showTemplates(List<MessageTemplate> templates) {
        for (int i = 0; i < templates.size(); i++) {
            if (templates.get(i) != null && templates.get(i).exist == 0) templates.set(i, null);
        }
        templateFragment.setTemplateList(templates, preview(), true, false);
    }

    private TemplatePreviewModel preview() {
        return new TemplatePreviewModel(false, binding.tvExpress.getText().toString(), "", "货号");
    }

    @Override
    public void showTips(YunhuSettingTipsModel model) {
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
