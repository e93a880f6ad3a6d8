/*
 * Keeps three switches and two option strings in SpConfig preferences and mirrors them into the
 * view. The constructor reads all of them at once and pushes them to the view. Each toggle reads
 * the stored switch, flips it, saves it and redraws, while the save methods only persist. An empty
 * stored option is shown as "入库". createShortcut maps an option to a target activity and icon, and
 * adds default inbound extras for "入库".
 */
package com.taldano.android.starfast.ui.my.setting.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.model.view.InboundDefaultModel;
import com.taldano.android.starfast.ui.base.certificate.SyncCertificatePresenter;
import com.taldano.android.starfast.ui.my.setting.shortcut.quickentry.QuickEntryService;
import com.taldano.android.starfast.ui.outbound.OutBoundNewActivity;
import com.taldano.android.starfast.ui.scan.inbound.InBoundScanNewActivity;
import com.taldano.android.starfast.ui.scan.reject.RejectScanActivity;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.util.ShortcutUtil;

public class ShortcutSettingPresenter extends SyncCertificatePresenter<ShortcutSettingContract.ShortcutViewContract> implements ShortcutSettingContract.ShortcutPresenterContract {

    public ShortcutSettingPresenter(ShortcutSettingContract.ShortcutViewContract view) {
        super(view);
        // Calls back into the view during construction, so the view must already be able to draw.
        syncSiteList();
    }

    private void syncSiteList() {
        boolean isQuickEnable = SpConfig.getInstance().isNotificationQuickEntrySwitch();
        getView().setQuickEntryState(isQuickEnable);

        boolean isShakeEnable = SpConfig.getInstance().isShakeInboundSwitch();
        String shakeType = SpConfig.getInstance().getShakeType();
        // TextUtils.isEmpty covers both null and "", so an unset type is shown as "入库" without
        // being saved.
        if (TextUtils.isEmpty(shakeType)) {
            shakeType = "入库";
        }
        getView().setInboundState(isShakeEnable, shakeType);

        boolean isSlidingEnable = SpConfig.getInstance().isSlidingInboundSwitch();
        String slidingType = SpConfig.getInstance().getSlidingType();
        if (TextUtils.isEmpty(slidingType)) {
            slidingType = "入库";
        }
        getView().setRejectState(isSlidingEnable, slidingType);
    }

    @Override
    public void toggleInbound() {
        boolean isEnabled = SpConfig.getInstance().isShakeInboundSwitch();
        String shakeType = SpConfig.getInstance().getShakeType();
        if (TextUtils.isEmpty(shakeType)) {
            shakeType = "入库";
        }

        // Example: a stored false becomes true, is saved, and the view shows the switch on with
        // the stored or default type.
        isEnabled = !isEnabled;

        //保存状态
        SpConfig.getInstance().setShakeInboundSwitch(isEnabled);
        getView().setInboundState(isEnabled, shakeType);
    }

    /**
     * Only writes the value; the activity has already put the option in its label.
     */
    @Override
    public void saveInboundOption(String option) {
        //保存摇一摇入库
        SpConfig.getInstance().setShakeType(option);
    }

    @Override
    public void toggleReject() {
        boolean isEnabled = SpConfig.getInstance().isSlidingInboundSwitch();
        String slidingType = SpConfig.getInstance().getSlidingType();
        if (TextUtils.isEmpty(slidingType)) {
            slidingType = "入库";
        }
        isEnabled = !isEnabled;

        //保存状态
        SpConfig.getInstance().setSlidingInboundSwitch(isEnabled);
        getView().setRejectState(isEnabled, slidingType);
    }

    @Override
    public void saveRejectOption(String option) {
        //保存侧滑入库
        SpConfig.getInstance().setSlidingType(option);
    }

    @Override
    public void toggleQuickEntry() {
        boolean isEnabled = SpConfig.getInstance().isNotificationQuickEntrySwitch();

        isEnabled = !isEnabled;

        // The view is redrawn before the value is saved, and the service below is then started or
        // stopped to match.
        getView().setQuickEntryState(isEnabled);
        //保存状态
        SpConfig.getInstance().setNotificationQuickEntrySwitch(isEnabled);

        // Explicit intent naming QuickEntryService, used for both startService and stopService.
        Intent intent = new Intent(getView().getViewContext(), QuickEntryService.class);
        if (isEnabled) {
            getView().getViewContext().startService(intent);
        } else {
            getView().getViewContext().stopService(intent);
        }
    }

    @Override
    public void createShortcut(String type) {
        // A type other than the three literals matches no case and creates nothing.
        switch (type) {
            case "入库":
                InboundDefaultModel model = new InboundDefaultModel();
                // Fills the model's defaults, which are then copied into the bundle; express is
                // stored as JSON and shelfNum under the key "code".
                ShelfUtils.fillInboundDefault(model);
                Bundle bundle = new Bundle();
                bundle.putString("express", JsonUtils.toJson(model.express));
                bundle.putString("shelf", model.shelfName);
                bundle.putString("rule", model.codeRule);
                bundle.putInt("code", model.shelfNum);
                bundle.putString("key_notify_type", model.messageTypeValue);
                ShortcutUtil.createShortcut(getView().getViewContext(), type, InBoundScanNewActivity.class, R.drawable.ic_shortcut_in_bound, bundle);
                break;
            case "出库":
                // The outbound and reject shortcuts use the overload without a bundle.
                ShortcutUtil.createShortcut(getView().getViewContext(), type, OutBoundNewActivity.class, R.drawable.ic_shortcut_out_bound);
                break;
            case "异常出库":
                ShortcutUtil.createShortcut(getView().getViewContext(), type, RejectScanActivity.class, R.drawable.ic_shortcut_reject);
                break;
        }
    }
}
