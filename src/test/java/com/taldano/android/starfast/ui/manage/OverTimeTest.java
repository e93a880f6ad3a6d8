package com.taldano.android.starfast.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.google.android.material.tabs.TabLayout;
import com.taldano.android.starfast.ui.filter.WaybillFilterActivity;
import com.taldano.android.starfast.ui.pendingdata.overtime.OverTimeListActivity;
import com.taldano.android.starfast.ui.remind.WaybillRemindActivity;
import com.taldano.android.starfast.ui.scan.remind.RemindScanActivity;
import com.taldano.android.starfast.ui.remind.rule.NeedRemindActivity;
import com.taldano.android.starfast.ui.setrule.SettingRulesActivity;
import com.taldano.android.starfast.widget.SelectTimeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.Parcels;

/**
 * With no overdue rule yet the overdue list opens the rule screen; the rule saved there is
 * read back from the server and picks the parcels in store for its span of days, which go out
 * together; the hurry rule is saved with the site's default template and picks the parcels to
 * remind, and they are reminded; a span whose start is after its end is refused; parcels scanned on
 * 催件's scan tab are reminded.
 */
@RunWith(RobolectricTestRunner.class)
public class OverTimeTest extends ManageTestBase {

    /** Picks a day in the rule screen's day dialog, as turning its wheel and confirming does. */
    private static void pickDay(SettingRulesActivity rules, int viewId, int day) {
        rules.findViewById(viewId).performClick();
        SelectTimeDialog dialog = (SelectTimeDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedItem(day);
        dialog.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent toRule;

    private SettingRulesActivity openRuleFromList(Activity list) throws Exception {
        toRule = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(SettingRulesActivity.class.getName(), toRule.getComponent().getClassName());
        return start(SettingRulesActivity.class, toRule);
    }

    @Test
    public void savedRuleIsReadBackAndPicksTheParcelsOfItsDays() throws Exception {
        takeIn("YT2000000000001", "13900000001", 1);
        Map<String, Object> overdue = takeIn("YT2000000000005", "13900000001", 5);
        takeIn("YT2000000000010", "13900000001", 10);
        Router.build("/pendindata/overtime/OverTimeListActivity").navigation();
        Activity list = next(OverTimeListActivity.class);
        waitFor(() -> "未设置超时件规则".equals(((TextView) list.findViewById(R.id.tvRule)).getText().toString()));

        SettingRulesActivity rules = openRuleFromList(list);
        pickDay(rules, R.id.tvStartDay, 3);
        pickDay(rules, R.id.tvEndDay, 7);
        rules.findViewById(R.id.btnSave).performClick();
        waitFor(rules::isFinishing);
        assertEquals("设置超时件规则成功", ShadowToast.getTextOfLatestToast());
        shadowOf(list).receiveResult(toRule, Activity.RESULT_OK, null);

        TextView rows = list.findViewById(R.id.tvRuleWaybills);
        waitFor(() -> rows.getText().toString().startsWith("超时件 1 件"));
        assertEquals("入库3天至7天", ((TextView) list.findViewById(R.id.tvRule)).getText().toString());
        assertTrue(rows.getText().toString(), rows.getText().toString().contains("YT2000000000005"));

        list.findViewById(R.id.btnSetRule).performClick();
        SettingRulesActivity again = openRuleFromList(list);
        assertEquals("入库3天", ((TextView) again.findViewById(R.id.tvStartDay)).getText().toString());
        assertEquals("入库7天", ((TextView) again.findViewById(R.id.tvEndDay)).getText().toString());

        list.findViewById(R.id.btnRuleAction).performClick();
        waitFor(() -> Parcels.PICKED_UP.equals(overdue.get("goodsStatusCode")) && "出库成功 1 件".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list read again once the parcels are out closes its loading dialog. */
    @Test
    public void listReadAgainAfterThePickupClosesItsLoadingDialog() throws Exception {
        takeIn("YT2000000000105", "13900000001", 5);
        post("lq/api/rule/setOverTimeRule", "{\"minInstorageDay\":3,\"maxInstorageDay\":7}");
        Router.build("/pendindata/overtime/OverTimeListActivity").navigation();
        Activity list = next(OverTimeListActivity.class);
        TextView rows = list.findViewById(R.id.tvRuleWaybills);
        waitFor(() -> rows.getText().toString().startsWith("超时件 1 件"));
        list.findViewById(R.id.btnRuleAction).performClick();
        waitFor(() -> "出库成功 1 件".equals(ShadowToast.getTextOfLatestToast()) && rows.getText().toString().startsWith("超时件 0 件"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void hurryRuleWithTheDefaultTemplateIsReadBackAndPicksTheParcelsToRemind() throws Exception {
        takeIn("YT3000000000001", "13900000001", 1);
        Map<String, Object> remind = takeIn("YT3000000000004", "13900000001", 4);
        Router.build("/remind/NeedRemindActivity").navigation();
        Activity list = next(NeedRemindActivity.class);
        waitFor(() -> "未设置需催件规则".equals(((TextView) list.findViewById(R.id.tvRule)).getText().toString()));

        SettingRulesActivity rules = openRuleFromList(list);
        waitFor(() -> rules.findViewById(R.id.tvTemplates) != null
                && ((TextView) rules.findViewById(R.id.tvTemplates)).getText().length() > 0);
        pickDay(rules, R.id.tvStartDay, 2);
        pickDay(rules, R.id.tvEndDay, 6);
        rules.findViewById(R.id.btnSave).performClick();
        waitFor(rules::isFinishing);
        assertEquals("设置催件规则成功", ShadowToast.getTextOfLatestToast());
        shadowOf(list).receiveResult(toRule, Activity.RESULT_OK, null);

        TextView rows = list.findViewById(R.id.tvRuleWaybills);
        waitFor(() -> rows.getText().toString().startsWith("需催件 1 件"));
        assertTrue(rows.getText().toString(), rows.getText().toString().contains("YT3000000000004"));
        list.findViewById(R.id.btnRuleAction).performClick();
        waitFor(() -> "催件已发送 1 件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("成功", remind.get("noticeStatus"));
        list.findViewById(R.id.btnSetRule).performClick();
        SettingRulesActivity again = openRuleFromList(list);
        assertEquals("入库2天", ((TextView) again.findViewById(R.id.tvStartDay)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) again.findViewById(R.id.tvTemplates)).getText().length() > 0);
    }

    @Test
    public void ruleWhoseStartIsAfterItsEndIsRefused() throws Exception {
        Router.build("/setrule/SettingRulesActivity").put("rules_type", 0).navigation();
        SettingRulesActivity rules = next(SettingRulesActivity.class);
        pickDay(rules, R.id.tvStartDay, 9);
        pickDay(rules, R.id.tvEndDay, 9);
        pickDay(rules, R.id.tvStartDay, 12);
        rules.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始时间不得大于结束时间", ShadowToast.getTextOfLatestToast());
        assertFalse(rules.isFinishing());
        Router.build("/pendindata/overtime/OverTimeListActivity").navigation();
        Activity list = next(OverTimeListActivity.class);
        waitFor(() -> "未设置超时件规则".equals(((TextView) list.findViewById(R.id.tvRule)).getText().toString()));
    }

    /** 催件's 扫描条码 tab: the parcels the camera reads are listed, then reminded from the remind list. */
    @Test
    public void scannedParcelsAreRemindedFromTheRemindList() throws Exception {
        Map<String, Object> parcel = takeIn("YT4000000000001", "13900000001", 0);
        RemindScanActivity scan = openRemindScan();
        // the screen takes taps 1.5 s after it opens
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        scan.findViewById(R.id.btnFinish).performClick();
        next(WaybillRemindActivity.class).findViewById(R.id.btnRemind).performClick();
        toastIs("催件成功");
        assertEquals("成功", parcel.get("noticeStatus"));
    }

    /** A delete confirmed at once after the row's delete icon is let pass, and the scan tab scans on. */
    @Test
    public void theScanTabScansOnAfterADeleteConfirmedAtOnce() throws Exception {
        takeIn("YT4000000000001", "13900000001", 0);
        takeIn("YT4000000000002", "13900000002", 0);
        RemindScanActivity scan = openRemindScan();
        // the app's last tap is no tap of this test's clock
        java.lang.reflect.Field lastTap = com.taldano.android.starfast.base.permission.CollectionUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.set(null, 0L);
        RecyclerView rows = scan.findViewById(R.id.recyclerView);
        laidOut(rows);
        rows.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        showToCamera(scan, "YT4000000000002", () -> "已扫描数量：2".equals(text(scan, R.id.tvScanCount)));
    }

    /** 催件's 扫描条码 tab opened from the filter, with the camera having read YT4000000000001. */
    private RemindScanActivity openRemindScan() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        Router.build("/remind/WaybillFilterActivity").withString("filter_type", "remind").navigation();
        Activity filter = next(WaybillFilterActivity.class);
        // the site's default template loaded, the scan tab chosen
        waitFor(() -> filter.findViewById(R.id.tvTemplates) != null
                && ((TextView) filter.findViewById(R.id.tvTemplates)).getText().length() > 0);
        ((TabLayout) filter.findViewById(R.id.tabLayout)).getTabAt(1).select();
        filter.findViewById(R.id.btnSubmit).performClick();
        RemindScanActivity scan = next(RemindScanActivity.class);
        showToCamera(scan, "YT4000000000001", () -> "已扫描数量：1".equals(text(scan, R.id.tvScanCount)));
        return scan;
    }
}
