package com.taldano.android.starfast.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.ui.setrule.SettingRulesActivity;
import com.taldano.android.starfast.widget.SelectTimeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.Parcels;
import standin.server.StandInServer;

/**
 * J10: with no overdue rule yet the overdue list opens the rule screen; the rule saved there is
 * read back from the server and picks the parcels in store for its span of days, which go out
 * together; the hurry rule is saved with the site's default template and picks the parcels to
 * remind, and they are reminded; a span whose start is after its end is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class OverTimeTest {

    private static final long DAY = 86_400_000L;

    private StandInServer server;
    private Application app;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private static void clearStatic(Class<?> type, Object owner, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        clearStatic(SpConfig.class, null, "sInstance");
        clearStatic(DaoManager.class, null, "daoSession");
        clearStatic(AccountUtil.class, AccountUtil.getInstance(), "userInfo", "siteInfo");
        clearStatic(LoadingDialog.class, null, "dialog", "messageView");
        server = StandInServer.start();
        System.setProperty("starfast.baseUrl", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        ManageSession.logIn(server);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    private Map<String, Object> takeIn(String billCode, int daysAgo) {
        return server.handler(Parcels.class).put(StandInServer.obj("billCode", billCode, "expressCompanyCode", "YTO",
                "expressCompanyName", "圆通速递", "receiverName", "张三", "receiverPhone", "13900000001",
                "shelfName", "A", "goodsNumber", "A-1", "goodsStatusCode", Parcels.IN_STORE,
                "instorageTime", System.currentTimeMillis() - daysAgo * DAY - 60_000L));
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Intent intent) throws Exception {
        assertNotNull(intent);
        ActivityController<T> controller = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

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
        return start(toRule);
    }

    @Test
    public void savedRuleIsReadBackAndPicksTheParcelsOfItsDays() throws Exception {
        takeIn("YT2000000000001", 1);
        Map<String, Object> overdue = takeIn("YT2000000000005", 5);
        takeIn("YT2000000000010", 10);
        Router.build("/pendindata/overtime/OverTimeListActivity").navigation();
        Activity list = start(shadowOf(app).getNextStartedActivity());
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

    @Test
    public void hurryRuleWithTheDefaultTemplateIsReadBackAndPicksTheParcelsToRemind() throws Exception {
        takeIn("YT3000000000001", 1);
        Map<String, Object> remind = takeIn("YT3000000000004", 4);
        Router.build("/remind/NeedRemindActivity").navigation();
        Activity list = start(shadowOf(app).getNextStartedActivity());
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
        SettingRulesActivity rules = start(shadowOf(app).getNextStartedActivity());
        pickDay(rules, R.id.tvStartDay, 9);
        pickDay(rules, R.id.tvEndDay, 9);
        pickDay(rules, R.id.tvStartDay, 12);
        rules.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始时间不得大于结束时间", ShadowToast.getTextOfLatestToast());
        assertFalse(rules.isFinishing());
        Router.build("/pendindata/overtime/OverTimeListActivity").navigation();
        Activity list = start(shadowOf(app).getNextStartedActivity());
        waitFor(() -> "未设置超时件规则".equals(((TextView) list.findViewById(R.id.tvRule)).getText().toString()));
    }
}
