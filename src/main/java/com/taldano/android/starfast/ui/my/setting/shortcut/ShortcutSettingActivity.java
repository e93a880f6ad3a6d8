/*
 * Drives a settings screen with a notification quick-entry switch, two gesture switches that each
 * carry a chosen option, and buttons that add home-screen shortcuts. Clicks become RxBinding
 * subscriptions, all held in one CompositeDisposable, and are forwarded to
 * ShortcutSettingPresenter. The presenter stores the settings and calls back setInboundState,
 * setRejectState or setQuickEntryState to redraw them. The presenter's constructor already calls
 * those setters, so setBinding must run before createPresenter. Controls tied to "入库" are shown
 * and wired only when the account holds that permission, and the "入库" shortcut goes through
 * syncStatus and showStatus before its confirmation dialog opens.
 */
package com.taldano.android.starfast.ui.my.setting.shortcut;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.config.Constants;
import com.taldano.android.starfast.databinding.ActivityShortcutSettingBinding;
import com.taldano.android.starfast.model.response.certificate.CertificateStatusResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.widget.ChoiceDialog;
import com.taldano.android.starfast.widget.ShortcutConfirmDialog;

import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

public class ShortcutSettingActivity extends AppCompatActivity implements BaseView<ActivityShortcutSettingBinding>, ShortcutSettingContract.ShortcutViewContract {

    /**
     * Assigned by setBinding and read by every view setter, including the ones the presenter
     * constructor calls, so it must be set before createPresenter.
     */
    private ActivityShortcutSettingBinding binding;
    /**
     * Created in bindEvents and returned by getDisposables; it stays null until bindEvents has
     * run.
     */
    private CompositeDisposable disposables;
    private ShortcutSettingContract.ShortcutPresenterContract presenter;

    /**
     * Fixed choices for both option dialogs; each dialog preselects the position of the current
     * label text in this list.
     */
    private List<String> optionList = Arrays.asList(Constants.IN_OUT_TYPES);

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ActivityShortcutSettingBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new ShortcutSettingPresenter(this);
    }

    @Override
    public void bindEvents() {
        disposables = new CompositeDisposable();

        // The quick-entry switch is wired whatever the account's permissions are.
        disposables.add(RxView.clicks(binding.j).subscribe(this::onQuickEntryClicked));

        // Without the "入库" permission the inbound shortcut button is hidden and never subscribed,
        // so it cannot reach syncStatus.
        if (AccountUtil.getInstance().hasPermission("入库")) {
            binding.g.setVisibility(View.VISIBLE);
            disposables.add(RxView.clicks(binding.a).subscribe(this::onInboundClicked));
        } else {
            binding.g.setVisibility(View.GONE);
        }

        // The outbound and reject shortcut buttons are wired for every account.
        disposables.add(RxView.clicks(binding.b).subscribe(this::onOutboundClicked));
        disposables.add(RxView.clicks(binding.c).subscribe(this::onRejectOutboundClicked));

        // The same permission check runs again, this time gating both gesture switches and their
        // option pickers; when it fails, nothing in that group is subscribed.
        if (AccountUtil.getInstance().hasPermission("入库")) {
            binding.f.setVisibility(View.VISIBLE);
            disposables.add(RxView.clicks(binding.d).subscribe(this::onInboundEntryToggled));
            disposables.add(RxView.clicks(binding.h).subscribe(this::showInboundOptionDialog));
            disposables.add(RxView.clicks(binding.e).subscribe(this::onRejectEntryToggled));
            disposables.add(RxView.clicks(binding.i).subscribe(this::showRejectOptionDialog));
        } else {
            binding.f.setVisibility(View.GONE);
        }
    }

    private void onQuickEntryClicked(Unit unit) throws Exception {
        presenter.toggleQuickEntry();
    }

    /**
     * Does not open the dialog directly: it asks the presenter for a status sync, and showStatus
     * decides whether the "入库" shortcut may be added.
     */
    private void onInboundClicked(Unit unit) throws Exception {
        presenter.syncStatus(false, 1);
    }

    private void onOutboundClicked(Unit unit) throws Exception {
        addShortcut("出库");
    }

    private void onRejectOutboundClicked(Unit unit) throws Exception {
        addShortcut("异常出库");
    }

    private void onInboundEntryToggled(Unit unit) throws Exception {
        presenter.toggleInbound();
    }

    private void showInboundOptionDialog(Unit unit) throws Exception {
        // Preselects the option that matches the label text; text not found in optionList makes
        // indexOf return -1, which is passed through unchanged. The dialog is not cancelable, so
        // it closes only through a choice.
        new ChoiceDialog(ShortcutSettingActivity.this).setTitle("请选择出库/入库功能").setSelectedIndex(optionList.indexOf(binding.k.getText().toString().trim())).setItems(optionList, (position, item) -> onInboundOptionSelected(position, item)).setCancelable(false).setMode(0).show();
    }

    private void onInboundOptionSelected(int position, Object item) {
        String optionItem = String.valueOf(item);
        // Picking the option already shown returns early, so nothing is rewritten to the
        // preferences.
        if (TextUtils.equals(optionItem, binding.k.getText().toString().trim())) return;
        binding.k.setText(optionItem);
        // The label is set here because saveInboundOption only persists the value and never
        // redraws.
        presenter.saveInboundOption(optionItem);
    }

    private void onRejectEntryToggled(Unit unit) throws Exception {
        presenter.toggleReject();
    }

    private void showRejectOptionDialog(Unit unit) throws Exception {
        // Same dialog as the inbound one, but it reads and writes binding.l and saves through
        // saveRejectOption.
        new ChoiceDialog(ShortcutSettingActivity.this).setTitle("请选择出库/入库功能").setSelectedIndex(optionList.indexOf(binding.l.getText().toString().trim())).setItems(optionList, (position, item) -> onRejectOptionSelected(position, item)).setCancelable(false).setMode(0).show();
    }

    private void onRejectOptionSelected(int position, Object item) {
        String optionItem = String.valueOf(item);
        if (TextUtils.equals(optionItem, binding.l.getText().toString().trim())) return;
        binding.l.setText(optionItem);
        presenter.saveRejectOption(optionItem);
    }

    /**
     * Shows the confirmation dialog. The option is handed unchanged to createShortcut, which acts
     * only on "入库", "出库" and "异常出库"; the permission request uses request code 123.
     */
    private void addShortcut(String option) {
        ShortcutConfirmDialog.newInstance("添加桌面快捷方式", "添加该应用至手机快捷方式", String.format("若添加失败，请到手机设置功能中打开%s的创建快捷方式权限。", "星星快收")).setConfirmText("确认添加").setListener(new ShortcutConfirmDialog.ShortcutConfirmCallback() {
            @Override
            public void onConfirm() {
                // The shortcut is created only when both launcher permissions are held; otherwise
                // both are requested and the user has to tap again after granting.
                if (PermissionUtils.hasPermissions(getViewContext(), new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT", "com.android.launcher.permission.UNINSTALL_SHORTCUT"})) {
                    presenter.createShortcut(option);
                } else {
                    ToastUtils.show("请授权后重新点击");
                    PermissionUtils.requestPermissions(ShortcutSettingActivity.this, 123, new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT", "com.android.launcher.permission.UNINSTALL_SHORTCUT"});
                }
            }
        }).display(getSupportFragmentManager());
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void setInboundState(boolean state, String type) {
        // When the switch is off, only the icon and the picker visibility change and binding.k
        // keeps its old text; turning the switch on again refreshes the text with the type the
        // presenter passes.
        if (state) {
            binding.d.setImageResource(R.drawable.icon_switch_on);
            binding.h.setVisibility(View.VISIBLE);
            binding.k.setText(type);
        } else {
            binding.d.setImageResource(R.drawable.icon_switch_off);
            binding.h.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRejectState(boolean state, String type) {
        if (state) {
            binding.e.setImageResource(R.drawable.icon_switch_on);
            binding.i.setVisibility(View.VISIBLE);
            binding.l.setText(type);
        } else {
            binding.e.setImageResource(R.drawable.icon_switch_off);
            binding.i.setVisibility(View.GONE);
        }
    }

    @Override
    public void setQuickEntryState(boolean state) {
        if (state) {
            binding.j.setImageResource(R.drawable.icon_switch_on);
        } else {
            binding.j.setImageResource(R.drawable.icon_switch_off);
        }
    }

    @Override
    public void showStatus(CertificateStatusResModel model) {
        // Only a resolveAction result of 0 leads to the "入库" shortcut dialog; any other value
        // shows a toast and adds nothing.
        if (presenter.resolveAction(model, 1) == 0) {
            addShortcut("入库");
        } else {
            ToastUtils.show("暂无入库权限，请先完成实名认证。");
        }
    }

    @Override
    public String getToolbarTitle() {
        return "快捷方式设置";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shortcut_setting;
    }

    /**
     * The presenter uses this context to start and stop QuickEntryService and to create shortcuts,
     * and the confirm callback uses it for the permission check.
     */
    @Override
    public Context getViewContext() {
        return this;
    }
}
