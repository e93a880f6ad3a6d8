package com.taldano.android.starfast.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao2;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import com.taldano.android.starfast.ui.my.accountbind.AccountBindActivity;
import com.taldano.android.starfast.ui.my.help.HelpFunctionActivity;
import com.taldano.android.starfast.ui.my.setting.ExpDredgeSettingActivity;
import com.taldano.android.starfast.ui.my.setting.GuoGuoPushActivity;
import com.taldano.android.starfast.ui.my.setting.SettingActivity;
import com.taldano.android.starfast.ui.my.setting.ShakeControlActivity;
import com.taldano.android.starfast.ui.my.setting.VoiceAnnounceManageActivity;
import com.taldano.android.starfast.ui.my.setting.expmanage.ExpressManageActivity;
import com.taldano.android.starfast.ui.my.setting.shortcut.ShortcutSettingActivity;
import com.taldano.android.starfast.ui.my.setting.shortcut.quickentry.QuickEntryService;
import com.taldano.android.starfast.ui.my.setting.expmanage.add.AddCooExpressActivity;
import com.taldano.android.starfast.ui.my.setting.myphone.ChangeMyPhoneNumberActivity;
import com.taldano.android.starfast.ui.my.setting.myphone.MyPhoneNumberActivity;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.AccountHandler;
import standin.server.BaseDataHandler;
import standin.server.MyHandler;
import standin.server.StandInServer;

/**
 * Settings: each switch or value is saved (SpConfig or the server) and read back when its screen
 * is opened again, with the site owner of S0001 logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends OwnerSessionTestBase {

    private MyHandler my;

    @Before
    public void setUp() {
        my = server.handler(MyHandler.class);
    }

    /** The settings screen as the My tab opens it, its row tapped, and the screen the row's route starts. */
    private <T extends Activity> T fromSettings(int row, Class<T> type) {
        return tap(launch(SettingActivity.class), row, type);
    }

    private static boolean switchedOn(Activity screen, int id) {
        android.graphics.drawable.Drawable shown = ((ImageView) screen.findViewById(id)).getDrawable();
        return shown != null && shadowOf(shown).getCreatedFromResId() == R.drawable.icon_switch_on;
    }

    @Test
    public void voiceAnnounceOfTheReceiverNameTurnedOffForOutboundIsReadBackOnReopening() {
        // the inbound announce as the settings open it
        VoiceAnnounceManageActivity inbound = fromSettings(R.id.m, VoiceAnnounceManageActivity.class);
        assertEquals("入库播报收件人姓名", text(inbound, R.id.tvType));
        assertTrue(switchedOn(inbound, R.id.ivReceiverName));
        // the outbound announce as the outbound scan menu opens it
        Intent outbound = new Intent(app, VoiceAnnounceManageActivity.class).putExtra("setting_announce_type", 2);
        VoiceAnnounceManageActivity screen = start(VoiceAnnounceManageActivity.class, outbound);
        assertTrue(switchedOn(screen, R.id.ivReceiverName));
        screen.findViewById(R.id.ivReceiverName).performClick();

        assertFalse(switchedOn(start(VoiceAnnounceManageActivity.class, outbound), R.id.ivReceiverName));
        assertFalse(SpConfig.getInstance().isVoiceReceiverNameOutbound());
        // saved on the server too, whose switches the next sync reads back
        waitFor(() -> server.handler(BaseDataHandler.class).voiceSwitches.stream()
                .anyMatch(s -> "voiceReceiverNameOutbound".equals(s.get("code")) && Long.valueOf(0).equals(s.get("status"))));
        // the inbound announce is a setting of its own
        assertTrue(switchedOn(launch(VoiceAnnounceManageActivity.class), R.id.ivReceiverName));
    }

    @Test
    public void voiceAnnounceSwitchTheServerRefusesTurnsBack() {
        server.on("lq/api/pickupVoiceSwitchSet", c -> {
            throw new StandInServer.Fail(1, "设置失败");
        });
        VoiceAnnounceManageActivity screen = launch(VoiceAnnounceManageActivity.class);
        screen.findViewById(R.id.ivReceiverName).performClick();
        waitFor(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(switchedOn(screen, R.id.ivReceiverName));
        assertTrue(SpConfig.getInstance().isVoiceReceiverNameInbound());
    }

    @Test
    public void shakeTurnedOnForOutboundIsReadBackOnReopening() {
        SpConfig.getInstance().setShakeInboundSwitch(false);
        ShakeControlActivity screen = launch(ShakeControlActivity.class);
        assertFalse(switchedOn(screen, R.id.a));
        screen.findViewById(R.id.a).performClick();
        screen.findViewById(R.id.b).performClick();
        android.widget.ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_choice);
        shadowOf(choices).populateItems();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        assertEquals("出库", text(screen, R.id.c));

        ShakeControlActivity again = launch(ShakeControlActivity.class);
        assertTrue(switchedOn(again, R.id.a));
        assertEquals("出库", text(again, R.id.c));
    }

    @Test
    public void guoGuoPushSwitchedOnAndAnExpressTurnedOnAreReadBackFromTheServer() {
        GuoGuoPushActivity screen = launch(GuoGuoPushActivity.class);
        waitFor(() -> !switchedOn(screen, R.id.a) && screen.findViewById(R.id.b).getVisibility() != android.view.View.VISIBLE);
        screen.findViewById(R.id.a).performClick();
        waitFor(() -> my.guoGuoStatus == 1 && switchedOn(screen, R.id.a));

        RecyclerView list = screen.findViewById(R.id.c);
        waitFor(() -> laidOut(list) == 2);
        assertEquals("圆通速递", text(list.getChildAt(1), R.id.b));
        list.getChildAt(1).findViewById(R.id.a).performClick();
        waitFor(() -> Integer.valueOf(1).equals(my.guoGuoExpresses.get(1).get("status")));

        GuoGuoPushActivity again = launch(GuoGuoPushActivity.class);
        RecyclerView reread = again.findViewById(R.id.c);
        waitFor(() -> switchedOn(again, R.id.a) && laidOut(reread) == 2);
        assertTrue(switchedOn(reread.getChildAt(1), R.id.a));

        // a tap on the open switch closes the push
        again.findViewById(R.id.a).performClick();
        waitFor(() -> my.guoGuoStatus == -1 && !switchedOn(again, R.id.a));
    }

    private static boolean switchedOn(android.view.View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.icon_switch_on;
    }

    @Test
    public void myPhoneSetBySmsCodeIsShownOnReopening() {
        MyPhoneNumberActivity screen = fromSettings(R.id.h, MyPhoneNumberActivity.class);
        waitFor(() -> "未设置".contentEquals(((TextView) screen.findViewById(R.id.tvPhone)).getText()));

        screen.findViewById(R.id.tvChange).performClick();
        Intent change = shadowOf(app).getNextStartedActivity();
        assertEquals(1, change.getIntExtra("my_phone_setting", 0));
        ChangeMyPhoneNumberActivity form = start(ChangeMyPhoneNumberActivity.class, change);
        ((EditText) form.findViewById(R.id.edtPhone)).setText("1390000");
        form.findViewById(R.id.tvSendCode).performClick();
        assertEquals("手机号码不符合规则", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edtPhone)).setText("13900000001");
        form.findViewById(R.id.tvSendCode).performClick();
        AccountHandler accounts = server.handler(AccountHandler.class);
        waitFor(() -> accounts.lastCaptcha("13900000001") != null);
        ((EditText) form.findViewById(R.id.edtCode)).setText(accounts.lastCaptcha("13900000001"));
        form.findViewById(R.id.btnConfirm).performClick();
        waitFor(form::isFinishing);
        assertEquals("13900000001", my.remindPhone);

        MyPhoneNumberActivity again = launch(MyPhoneNumberActivity.class);
        waitFor(() -> "13900000001".contentEquals(((TextView) again.findViewById(R.id.tvPhone)).getText()));
        assertEquals("更换", text(again, R.id.tvChange));
    }

    @Test
    public void expressCompanyGivenUpAndAnotherAddedAreReadBackOnReopening() {
        // the companies as the login's express sync stores them
        Express yto = new Express("YTO", "圆通速递");
        yto.cooperate = true;
        yto.sortingNum = 1;
        ExpressDao2.insert(yto);
        Express sto = new Express("STO", "申通快递");
        sto.sortingNum = 3;
        ExpressDao2.insert(sto);
        BaseDataHandler base = server.handler(BaseDataHandler.class);

        ExpressManageActivity manage = fromSettings(R.id.b, ExpressManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(list) == 1);
        assertEquals("圆通速递", text(list.getChildAt(0), R.id.tvName));
        list.getChildAt(0).findViewById(R.id.tvRemove).performClick();
        waitFor(() -> ((BindingAdapter<?>) list.getAdapter()).getDataList().isEmpty());
        assertEquals(0, express(base, "YTO").get("isCooperate"));

        AddCooExpressActivity add = tap(manage, R.id.tvAdd, AddCooExpressActivity.class);
        RecyclerView others = add.findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(others) == 2);
        others.getChildAt(1).findViewById(R.id.tvAdd).performClick();
        waitFor(() -> laidOut(others) == 1);
        assertEquals(1, express(base, "STO").get("isCooperate"));

        ExpressManageActivity again = launch(ExpressManageActivity.class);
        RecyclerView reread = again.findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(reread) == 1);
        assertEquals("申通快递", text(reread.getChildAt(0), R.id.tvName));
    }

    private static Map<String, Object> express(BaseDataHandler base, String code) {
        return base.expresses.stream().filter(e -> code.equals(e.get("expressCode"))).findFirst().orElseThrow();
    }

    @Test
    public void quickEntryAndSideSwipeShortcutsAreReadBackOnReopening() {
        SpConfig.getInstance().setNotificationQuickEntrySwitch(false);
        ShortcutSettingActivity screen = fromSettings(R.id.k, ShortcutSettingActivity.class);
        assertFalse(switchedOn(screen, R.id.j));
        screen.findViewById(R.id.j).performClick();
        assertTrue(switchedOn(screen, R.id.j));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(QuickEntryService.class.getName(), service.getComponent().getClassName());

        boolean sliding = SpConfig.getInstance().isSlidingInboundSwitch();
        screen.findViewById(R.id.e).performClick();
        assertEquals(!sliding, switchedOn(screen, R.id.e));

        ShortcutSettingActivity again = launch(ShortcutSettingActivity.class);
        assertTrue(switchedOn(again, R.id.j));
        assertEquals(!sliding, switchedOn(again, R.id.e));
    }

    @Test
    public void otherExpressOpenedForInboundIsReadBackOnReopening() {
        Express sto = new Express("STO", "申通快递");
        ExpressDao2.insert(sto);
        ExpDredgeSettingActivity screen = fromSettings(R.id.i, ExpDredgeSettingActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(list) == 1);
        assertFalse(switchedOn(list.getChildAt(0), R.id.ivSwitch));
        list.getChildAt(0).findViewById(R.id.ivSwitch).performClick();
        waitFor(() -> laidOut(list) == 1 && switchedOn(list.getChildAt(0), R.id.ivSwitch));
        assertEquals(1, express(server.handler(BaseDataHandler.class), "STO").get("isCooperate"));

        ExpDredgeSettingActivity again = fromSettings(R.id.i, ExpDredgeSettingActivity.class);
        RecyclerView reread = again.findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(reread) == 1);
        assertTrue(switchedOn(reread.getChildAt(0), R.id.ivSwitch));
    }

    @Test
    public void logisticsHelpShowsTheDispatchBindingAndOpensTheAccountBinding() {
        HelpFunctionActivity screen = fromSettings(R.id.e, HelpFunctionActivity.class);
        waitFor(() -> text(screen, R.id.tvDispatchStatus).startsWith("已绑定"));
        screen.findViewById(R.id.tvDispatch).performClick();
        assertEquals(AccountBindActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
