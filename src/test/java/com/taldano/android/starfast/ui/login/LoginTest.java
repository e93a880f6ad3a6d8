package com.taldano.android.starfast.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import androidx.fragment.app.DialogFragment;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.CodeRuleDao2;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import com.taldano.android.starfast.ui.main.MainActivity;
import com.taldano.android.starfast.ui.splash.SplashActivity;
import com.taldano.android.starfast.ui.verify.SmsVerifyActivity;
import com.taldano.android.starfast.widget.SiteLockedDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import standin.server.AccountHandler;

/**
 * Logging in from the login screen the splash hands over to (password through the server's
 * RSA key, site login, the sync steps) then the main screen, the next start logging in by itself
 * to the main screen, and the login's
 * error branches (wrong password, untrusted device).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends OwnerSessionTestBase {

    @Test
    public void passwordLoginSyncsTheSiteAndHandsOverToHomeAndTheNextStartLogsInByItself() {
        LoginActivity login = logInFromTheStart("13800000000", "123456");
        waitFor(() -> text(login, R.id.tvMessage).equals("正在进入主页面..."));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        assertTrue(AccountUtil.getInstance().isLogin());
        assertEquals("S0001", AccountUtil.getInstance().getUserInfo().serviceSiteCode);
        // the sync stored the site's express companies in the local database
        List<Express> expresses = ExpressDao.queryAll();
        assertEquals(5, expresses.size());
        assertEquals("圆通速递", ExpressDao.findByCode("YTO").expressName);
        // the pickup-code rules under the app's keys, the problem types with their codes
        assertTrue(CodeRuleDao2.getByKey("ruleAutoIncrease").isSelect);
        assertEquals("P01", SpConfig.getInstance().getRejectList().get(0).problemCode);
        assertEquals(21, SpConfig.getInstance().getAppVersionCode());

        shadowOf(app).clearNextStartedActivities();
        AccountHandler accounts = server.accounts();
        int siteLogins = accounts.siteLogins;

        // second start: no login screen, the splash logs in to the stored site and syncs again
        start(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        waitFor(() -> accounts.siteLogins == siteLogins + 1);
        waitFor(() -> (next[0] = nextScreen()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aSiteLockedAtLoginIsLeftForTheAccountsOtherSite() {
        AccountHandler accounts = server.accounts();
        accounts.addSite("SP001", "S0002", "星星快收二号驿站");
        accounts.users.get("13800000000").siteCodes.add("S0002");
        accounts.sites.get(SITE).put("state", 0);
        accounts.sites.get(SITE).put("statusCode", "4033");
        LoginActivity login = logInFromTheStart("13800000000", "123456");
        String lockedTag = SiteLockedDialog.class.getName();
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag(lockedTag) != null);
        View locked = ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag(lockedTag)).requireView();
        // the disabled site's reason is shown
        assertEquals("(不通过原因：服务点已锁定)", text(locked, R.id.tvReason));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.tvReason).getVisibility());
        locked.findViewById(R.id.tvChangeSite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView sites = ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("ChangeSiteDialog"))
                .requireView().findViewById(R.id.lv_change_site);
        sites.performItemClick(null, 1, 1);

        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("S0002", AccountUtil.getInstance().getSiteInfo().serviceSiteCode);
    }

    /** The first start asks the agreement on the login screen: refused, the app leaves; agreed, the box is ticked, once. */
    @Test
    public void firstStartAsksTheUserAgreement() {
        AccountUtil.getInstance().setToken(null);
        start(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen()) != null);
        LoginActivity refused = start(LoginActivity.class, next[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDisagree).performClick();
        assertTrue(refused.isFinishing());

        LoginActivity login = start(LoginActivity.class, next[0]);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        assertTrue(((CheckBox) login.findViewById(R.id.cbAgreement)).isChecked());
        int asked = ShadowDialog.getShownDialogs().size();
        start(LoginActivity.class, next[0]);
        assertEquals(asked, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = logInFromTheStart("13800000000", "654321");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountUtil.getInstance().isLogin());
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
    }

    @Test
    public void untrustedDeviceIsVerifiedBySmsThenLogsIn() {
        AccountHandler.User user = server.accounts().addUser("13900000000", "abc123", "S0001");
        user.devices.add("another-phone");
        LoginActivity login = logInFromTheStart("13900000000", "abc123");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toVerify = nextScreen();
        assertEquals(SmsVerifyActivity.class.getName(), toVerify.getComponent().getClassName());
        assertEquals("validateDevice", toVerify.getStringExtra("VERIFY_SMS_TYPE"));

        SmsVerifyActivity verify = start(SmsVerifyActivity.class, toVerify);
        assertEquals("13900000000", ((EditText) verify.findViewById(R.id.et_mobile)).getText().toString());
        verify.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> server.accounts().lastCaptcha("13900000000") != null);
        ((EditText) verify.findViewById(R.id.et_code)).setText(server.accounts().lastCaptcha("13900000000"));
        verify.findViewById(R.id.btn_submit).performClick();
        waitFor(verify::isFinishing);
        assertEquals(2, user.devices.size());

        login.findViewById(R.id.loginButton).performClick();
        waitFor(() -> text(login, R.id.tvMessage).equals("正在进入主页面..."));
        assertTrue(AccountUtil.getInstance().isLogin());
    }
}
