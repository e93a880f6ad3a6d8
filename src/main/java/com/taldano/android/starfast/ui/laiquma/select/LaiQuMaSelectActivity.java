/*
 * Screen where the user picks an express company, an optional courier and an SMS template before
 * going on to print pickup codes. initView subscribes click streams into the CompositeDisposable
 * and calls reload. Because reload uses presenter, binding and templateFragment, initPresenter and
 * setBinding must run before initView. reload restores the last express company from SpConfig,
 * falling back to the "mix" mixed-scan entry, and shows the waybill and courier sections. It then
 * asks the presenter either to check stored templates or to load the default template, and the
 * presenter answers through showTemplates or showDefaultTemplate. A print tap validates the
 * choices, may first check outbound-call settings, and then launchPrintSettings routes on and
 * saves the choices to SpConfig.
 */
package com.taldano.android.starfast.ui.laiquma.select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.ixvoro.android.route.RouteRequest;
import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.common.RecordItem;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.databinding.LaiQuMaSelectBinding;
import com.taldano.android.starfast.model.request.YunhuSettingTipsModel;
import com.taldano.android.starfast.model.response.courier.CourierResModel;
import com.taldano.android.starfast.model.view.TemplatePreviewModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.ui.communication.activity.template.MessageTypeTemplateFragment;
import com.taldano.android.starfast.util.CaptureManager;
import com.taldano.android.starfast.util.MessageTemplateUtils;
import com.taldano.android.starfast.util.PrintCodeManager;
import com.taldano.android.starfast.widget.ChoiceDialog;
import com.taldano.android.starfast.widget.CourierDialog;
import com.taldano.android.starfast.widget.OtherExpDredgeDialog;
import com.taldano.android.starfast.widget.YunhuCallPhoneTipsDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class LaiQuMaSelectActivity extends AppCompatActivity implements BaseView<LaiQuMaSelectBinding>, LaiQuMaSelectContract.SelectViewContract {

    private static String pickupCodeLabel = "取件码";

    /**
     * Courier picked in CourierDialog. When it is null, onPrintClick skips the courier/company
     * consistency check and launchPrintSettings passes no courier.
     */
    private CourierResModel courier;
    /**
     * Current express company. reload always assigns it, using the "mix" entry when nothing usable
     * is cached, so it is non-null once initView has run.
     */
    private Express selectedExpress;
    private LaiQuMaSelectBinding binding;
    private CompositeDisposable disposables;
    private LaiQuMaSelectContract.SelectPresenterContract presenter;
    private MessageTypeTemplateFragment templateFragment;
    /**
     * Position of selectedExpress in the picker list, where 0 is the "mix" entry. It is recomputed
     * with indexOf each time the picker opens, so it can be -1 when the company is not in the
     * list.
     */
    private int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getToolbarTitle() {
        return pickupCodeLabel;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(LaiQuMaSelectBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new LaiQuMaSelectPresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();

        // The fragment is created here because reload and the presenter callbacks configure it. It
        // is attached to R.id.fraTemplate only later, by showTemplates or showDefaultTemplate.
        templateFragment = MessageTypeTemplateFragment.newInstance(1002, 1);
        templateFragment.setNotifyType(SpConfig.getInstance().getLastNotifyType());
        reload(true, getIntent());

        // 打印设置
        Disposable printSettingDisposable = RxView.clicks(binding.wxBind).subscribe(this::openPrintSettings);
        disposables.add(printSettingDisposable);
        // Tapping built-in print drops any stored print code and switches the print mode to 3,
        // without leaving this screen.
        Disposable builtInPrintDisposable = RxView.clicks(binding.tvBuiltInPrint).subscribe(LaiQuMaSelectActivity::clearPrintCode);
        disposables.add(builtInPrintDisposable);
        // throttleFirst ignores repeat taps within 300 ms, so one burst of taps opens only one
        // picker.
        Disposable expressDisposable = RxView.clicks(binding.layoutExpress)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showExpressPicker);
        disposables.add(expressDisposable);
        Disposable courierDisposable = RxView.clicks(binding.layoutCourier)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCourierDialog);
        disposables.add(courierDisposable);
        Disposable inBoundDisposable = RxView.clicks(binding.tvInBoundList).subscribe(LaiQuMaSelectActivity::openInBoundList);
        disposables.add(inBoundDisposable);
        // The print button has the same 300 ms throttle, so a double tap cannot run the checks and
        // routing twice.
        Disposable printDisposable = RxView.clicks(binding.btnPrint).throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPrintClick);
        disposables.add(printDisposable);
        // Any Zoom event on the bus reloads with initializeTemplate false. That only refreshes the
        // already attached template fragment and does not re-query templates.
        Disposable refreshDisposable = RxBus.getInstance()
                .toObservable(EventHolders.Zoom.class)
                .subscribe(this::onRefreshEvent);
        disposables.add(refreshDisposable);
    }

    /**
     * Saves print mode 2 and closes this screen after routing. It does not pass the express,
     * courier or template choices that launchPrintSettings sends.
     */
    private void openPrintSettings(Unit event) throws Exception {
        Router.build("/laiquma/print/LaiQuMaPrintSettingActivity")
                .with("key_print_mode", 2)
                .with("key_from_assist", false)
                .navigation();
        SpConfig.getInstance().setPrintMode(2);

        finish();
    }

    private static void clearPrintCode(Unit event) throws Exception {
        RecordItem recordItem = PrintCodeManager.get("key_print_code");
        if (recordItem != null) {
            PrintCodeManager.remove(recordItem);
        }

        SpConfig.getInstance().setPrintMode(3);
    }

    /**
     * Builds the picker list from the DAO list with the "mix" entry inserted at 0, which shifts
     * every company by one. For example, the DAO's first company appears at index 1. A null DAO
     * result gives a list holding only "mix".
     */
    private void showExpressPicker(Unit event) throws Exception {
        List<Express> listsModel = presenter.getExpressList();
        if (listsModel == null) {
            listsModel = new ArrayList<>();
        }
        listsModel.add(0, new Express("mix", "全部快递 - 混扫模式"));
        selectedIndex = listsModel.indexOf(selectedExpress);
        // The lambdas need an effectively final reference, and listsModel is reassigned above.
        List<Express> finalListsModel = listsModel;
        new ChoiceDialog(LaiQuMaSelectActivity.this)
                .setTitle("请选择快递公司").setSelectedIndex(selectedIndex).setActionButton("管理", () ->
                        openExpressManage()).setItems(finalListsModel, (index, item) ->
                        onExpressSelected(index, item)).setSingleChoice(true).show();
    }

    private static void openExpressManage() {
        Router.build("/my/setting/expmanage/ExpressManageActivity").navigation();
    }

    /**
     * Applies a picked company. The tag written here is what onPrintClick and launchPrintSettings
     * read as the express code. The courier text is then reformatted for the new company, and a
     * template preview is posted.
     */
    private void onExpressSelected(int index, Object item) {
        selectedIndex = index;
        selectedExpress = (Express) item;
        // 快递公司
        binding.ivExpress.setImageResource(StatusHelper.getCourierIcon(selectedExpress.expressCode));
        binding.tvExpress.setText(selectedExpress.expressName);
        binding.tvExpress.setTag(selectedExpress.expressCode);
        // 同步更新快递员信息
        binding.tvCourier.setText(courier == null ? "" : courier.getCourierSelectedFormat(selectedExpress.expressCode));
        // 重新生成短信模板
        postTemplatePreview();
    }

    /**
     * The dialog is keyed by the current courier's id, or an empty string when none is chosen. A
     * pick is passed to setCourier.
     */
    private void showCourierDialog(Unit event) throws Exception {
        new CourierDialog(LaiQuMaSelectActivity.this)
                .setKeyword(courier == null ? "" : courier.getId()).setSelectListener(this::setCourier);
    }

    /**
     * A null model clears the courier. The text is formatted against the current company code, or
     * an empty code if no company is set.
     */
    private void setCourier(CourierResModel model) {
        courier = model;
        binding.tvCourier.setText(courier == null ? "" : courier.getCourierSelectedFormat(selectedExpress == null ? "" : selectedExpress.expressCode));
    }

    /**
     * Opens the inbound list with the print-after-scan flag set.
     */
    private static void openInBoundList(Unit event) throws Exception {
        Router.build("/inbound/InBoundListActivity")
                .with("key_print_after_scan", true).navigation();
    }

    /**
     * The checks run in order, and each failure stops with a message. An express name must be
     * shown. If a courier is set and "mix" is not chosen, the courier must serve that company. A
     * template must be selected.
     */
    private void onPrintClick(Unit event) throws Exception {
        if (TextUtils.isEmpty(binding.tvExpress.getText())) {
            ToastUtils.show("请选择快递公司");
            return;
        }

        if (courier != null && !"mix".equals(selectedExpress.expressCode)) {
            boolean notExistM = true;
            // The company code comes from tvExpress's tag, which reload and onExpressSelected set
            // together with selectedExpress. For example, a courier serving codes A and B while
            // the tag is C leaves notExistM true and shows the mismatch dialog.
            for (CourierResModel.Companion.Express item : courier.getExpress()) {
                if (binding.tvExpress.getTag().toString().equals(item.getExpressCode())) {
                    notExistM = false;
                    break;
                }
            }

            if (notExistM) {
                new AlertDialog.Builder(this).setMessage("快递员所属快递公司与您所选的快递公司不一致，请联系快递员修改快递公司。").setPositiveButton("关闭", null).show();
                return;
            }
        }

        if (!templateFragment.isTemplateSelected()) {
            ToastUtils.show("请选择短信模板");
            return;
        }

        // 收起软键盘
        CollectionUtils.hideKeyboard(getWindow().getDecorView());
        // When the tips flag is still 0 and the notify type name contains 云呼, the presenter
        // fetches call settings and showYunhuSettings decides whether to continue. Otherwise print
        // settings open directly.
        if (SpConfig.getInstance().getYunhuPhoneCallTips() == 0 && templateFragment.getNotifyTypeName().contains("云呼")) {
            // 云呼外呼配置检查
            presenter.loadYunhuSettings();
        } else {
            launchPrintSettings();
        }
    }

    private void onRefreshEvent(EventHolders.Zoom event) throws Exception {
        reload(false, getIntent());
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return disposables;
    }

    /**
     * isLoadDefault true means a server default arrived, so the already attached fragment is only
     * refreshed. False attaches the fragment, replacing whatever is in R.id.fraTemplate. reload
     * attaches an empty list before the default loads, so a later success only needs a refresh.
     */
    @Override
    public void showDefaultTemplate(MessageTemplate item, boolean isLoadDefault) {
        List<MessageTemplate> localTemplates = new ArrayList<>();
        if (item != null) {
            localTemplates.add(item);
        }
        TemplatePreviewModel previewModel = new TemplatePreviewModel(false, binding.tvExpress.getText().toString(), "", "货号");
        templateFragment.setTemplates(localTemplates, previewModel, true);
        if (isLoadDefault) {
            templateFragment.refresh();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.fraTemplate, templateFragment, "InBoundActivity").commitNowAllowingStateLoss();
        }
        // The fragment is told it has waybills only while the waybill section is visible.
        templateFragment.setHasWaybill(binding.layoutWaybill.getVisibility() == View.VISIBLE);
    }

    /**
     * Templates with a server exist flag of 0 become null and clear isExist. For notify type
     * text+yunhu, if index 1 is reached with no earlier miss, isExist also needs a second template
     * with exist 1. For example, [t, null] gives false. A one-element list never reaches index 1.
     */
    @Override
    public void showTemplates(List<MessageTemplate> templates) {
        // 校验模版是否存在
        boolean isExist = true;
        for (int i = 0; i < templates.size(); i++) {
            if (templates.get(i) != null && templates.get(i).exist == 0) {
                templates.set(i, null);
                isExist = false;
            }

            if (templateFragment.getNotifyType().equals("text+yunhu") && i == 1 && isExist) {
                isExist = templates.get(1) != null && templates.get(1).exist == 1;
            }
        }

        // The waybill flag needs both that all templates exist and that the waybill section is
        // visible.
        templateFragment.setHasWaybill(isExist && binding.layoutWaybill.getVisibility() == View.VISIBLE);
        TemplatePreviewModel previewModel = new TemplatePreviewModel(false, binding.tvExpress.getText().toString(), "", "货号");
        templateFragment.setTemplateList(templates, previewModel, true, false);
        getSupportFragmentManager().beginTransaction().replace(R.id.fraTemplate, templateFragment, "InBoundActivity").commitNowAllowingStateLoss();
    }

    /**
     * With no settings or no phone, a tips dialog is shown and printing stops. With a phone, the
     * flag is set to 1 so later taps in onPrintClick skip this check, and print settings open.
     */
    @Override
    public void showYunhuSettings(YunhuSettingTipsModel model) {
        if (model == null || TextUtils.isEmpty(model.phone)) {
            new YunhuCallPhoneTipsDialog(this).show();
        } else {
            SpConfig.getInstance().setYunhuPhoneCallTips(1);
            launchPrintSettings();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_laiquma, menu);
        // 屏蔽蓝牙设置
        menu.findItem(R.id.menu_action_bluetooth).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_help) {
            Router.build("/web/BestWebActivity")
                    .with("url", getResources().getString(R.string.laiquma_print_help_url)).navigation();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A new intent reloads with template re-initialisation, so its inbound list count controls
     * default selection.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reload(true, intent);
    }

    /**
     * Refreshes the whole form. It sets waybill visibility, restores the express company, shows or
     * hides the courier row by permission, and then either loads templates or only refreshes the
     * fragment, depending on initializeTemplate.
     */
    private void reload(boolean initializeTemplate, Intent intent) {
        // 获取快件信息
        int expCount = presenter.getWayBillCount();
        if (expCount > 0) {
            binding.layoutWaybill.setVisibility(View.VISIBLE);
            templateFragment.setHasWaybill(true);
        } else {
            binding.layoutWaybill.setVisibility(View.GONE);
            templateFragment.setHasWaybill(false);
        }
        binding.layoutSelectHeader.setVisibility(View.VISIBLE);
        binding.layoutSelectInfo.setVisibility(View.VISIBLE);
        StringUtils.setLabel(binding.tvExpressLabel, "快递公司");

        // 读取设置的快递公司数据
        String cachedExpressCode = SpConfig.getInstance().getLastExpressCode();
        // A cached "mix" code, or a code whose company is missing or not cooperating, falls back
        // to "mix" at index 0. Otherwise selectedIndex keeps its old value until the picker
        // recomputes it.
        if (TextUtils.equals("mix", cachedExpressCode)) {
            selectedExpress = new Express("mix", "全部快递 - 混扫模式");
            selectedIndex = 0;
        } else {
            selectedExpress = presenter.findExpress(SpConfig.getInstance().getLastExpressCode());
            if (selectedExpress == null || !selectedExpress.cooperate) {
                selectedExpress = new Express("mix", "全部快递 - 混扫模式");
                selectedIndex = 0;
            }
        }
        // 选择快递公司
        binding.ivExpress.setImageResource(StatusHelper.getCourierIcon(selectedExpress.expressCode));
        binding.tvExpress.setText(selectedExpress.expressName);
        binding.tvExpress.setTag(selectedExpress.expressCode);

        // 查询快递员权限
        AccountUtil.getInstance().refreshPermission();
        // The courier row is shown only for accounts with courier permission, and is hidden again
        // if a later reload finds none.
        if (AccountUtil.getInstance().hasCourierPermission()) {
            binding.layoutCourier.setVisibility(View.VISIBLE);
        } else {
            binding.layoutCourier.setVisibility(View.GONE);
        }

        if (initializeTemplate) {
            List<MessageTemplate> localTemplates = MessageTemplateUtils.loadMessageTemplates();
            // Stored templates are checked only when there are waybills and either the first slot
            // is filled or, for text+yunhu with exactly two slots, the second is. For example,
            // [null, t] under text+yunhu is checked, while [null] falls through to the default
            // template.
            if (expCount > 0 && !CollectionUtils.isEmpty(localTemplates)
                    && (localTemplates.get(0) != null
                        || (templateFragment.getNotifyType().equals("text+yunhu") && localTemplates.size() == 2
                                && localTemplates.get(1) != null))) {
                // Default selection is on only when the intent carries no inbound list count,
                // since a missing extra reads as 0.
                templateFragment.setDefaultSelect(intent.getIntExtra("key_inbound_list_count", 0) == 0);
                // 加载模板数据
                presenter.checkTemplatesExist(templateFragment.getNotifyType(), localTemplates);
            } else {
                // The empty template list is attached first so the fragment is on screen while the
                // server default loads.
                templateFragment.setDefaultSelect(true);
                showDefaultTemplate(null, false);
                // 加载默认模板
                presenter.loadDefaultTemplate();
            }
        } else {
            templateFragment.refresh();
        }

        // The other-express dialog is shown on each reload while the remind flag is 0.
        if (SpConfig.getInstance().getHasRemindOtherExpDredge() == 0) {
            new OtherExpDredgeDialog(LaiQuMaSelectActivity.this).show();
        }
        // The option checkbox is hidden on supported capture devices. On other devices it is shown
        // with the saved option restored.
        if (CaptureManager.isSupportedDevice()) {
            binding.cbOption.setVisibility(View.GONE);
        } else {
            binding.cbOption.setVisibility(View.VISIBLE);
            binding.cbOption.setChecked(SpConfig.getInstance().getLaiQuMaOption());
        }

        binding.tipLayout.setVisibility(View.GONE);
        binding.printLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Routes to print settings with the courier (only when set), the express as JSON, the notify
     * type and the templates. It then saves the express code from the tag, the notify type, the
     * templates as JSON, print mode 1 and the checkbox state to SpConfig.
     */
    private void launchPrintSettings() {
        RouteRequest routeRequest = Router.build("/laiquma/print/LaiQuMaPrintSettingActivity");
        if (courier != null) {
            routeRequest.with("courier", JsonUtils.toJson(courier));
        }
        routeRequest.with("express", JsonUtils.toJson(selectedExpress));
        // 短信通知类型
        routeRequest.with("key_notify_type", templateFragment.getNotifyType());
        routeRequest.with("template", (Serializable) templateFragment.getTemplates());
        routeRequest.navigation();
        // 记录打印数据内容
        SpConfig.getInstance().setLaiQuMaExpressCode(binding.tvExpress.getTag().toString());
        SpConfig.getInstance().setLaiQuMaNotifyType(templateFragment.getNotifyType());
        SpConfig.getInstance().setLaiQuMaTemplates(JsonUtils.toJson(templateFragment.getTemplates()));
        SpConfig.getInstance().setPrintMode(1);
        SpConfig.getInstance().setLaiQuMaOption(binding.cbOption.isChecked());
    }

    /*滚动到底部*/
    private void scrollToBottom() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Posts the scroll to the current thread's looper, so it runs after messages already queued
     * there.
     */
    public void scrollToBottomDelayed() {
        new Handler().post(this::scrollToBottom);
    }

    /*短信预览*/
    private void postTemplatePreview() {
        if (!CollectionUtils.isEmpty(templateFragment.getTemplates())) {
            TemplatePreviewModel previewModel = new TemplatePreviewModel(false, binding.tvExpress.getText().toString(), "", "货号");
            RxBus.getInstance().post(new EventHolders.TemplatePreviewEvent(previewModel));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lai_qu_ma_select;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
