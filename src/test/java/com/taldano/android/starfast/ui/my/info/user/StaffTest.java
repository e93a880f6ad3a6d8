package com.taldano.android.starfast.ui.my.info.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import com.taldano.android.starfast.ui.login.LoginActivity;
import com.taldano.android.starfast.ui.main.MainActivity;
import com.taldano.android.starfast.ui.my.MyActivity;
import com.taldano.android.starfast.ui.my.device.LoginDeviceActivity;
import com.taldano.android.starfast.ui.my.info.user.manage.UserAddActivity;
import com.taldano.android.starfast.ui.my.info.user.manage.UserAddSuccessActivity;
import com.taldano.android.starfast.ui.my.info.user.manage.UserAuthActivity;
import com.taldano.android.starfast.ui.my.info.user.manage.UserManageActivity;
import com.taldano.android.starfast.ui.my.info.user.setting.UserCodeSettingActivity;
import com.taldano.android.starfast.ui.my.info.user.setting.UserNameSettingActivity;
import com.taldano.android.starfast.ui.register.password.PwdSettingActivity;
import com.taldano.android.starfast.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.server.AccountHandler;
import standin.server.SiteHandler;

/**
 * The site's staff listed from the My page, added with and without a phone, their rights set
 * (and in force when the staff member logs in), their password reset, deleted; the owner's own
 * name, user code and login devices.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffTest extends OwnerSessionTestBase {

    private static final String PHONE = "13900002222";

    private Map<String, SiteHandler.Staff> serverStaff() {
        return server.handler(SiteHandler.class).staff.getOrDefault(SITE, Map.of());
    }

    private SiteHandler.Staff serverStaff(String name) {
        return serverStaff().values().stream().filter(s -> name.equals(s.nickName)).findFirst().orElse(null);
    }

    /** The My page's item tapped, and the screen it starts. */
    private <T extends android.app.Activity> T fromMy(int item, Class<T> type) {
        ActivityController<MyActivity> my = Robolectric.buildActivity(MyActivity.class).setup();
        screens.add(my);
        waitFor(() -> my.get().findViewById(item) != null);
        shadowOf(app).clearNextStartedActivities();
        my.get().findViewById(item).performClick();
        return next(type);
    }

    private UserManageActivity staffManage() {
        return fromMy(R.id.staffManageItem, UserManageActivity.class);
    }

    private static String row(LinearLayout list, int i) {
        return ((TextView) list.getChildAt(i)).getText().toString();
    }

    private static boolean switchedOn(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.getChildAt(i);
        return row != null && shadowOf(((ImageView) row.findViewById(R.id.ivSwitch)).getDrawable()).getCreatedFromResId() == R.drawable.icon_switch_on;
    }

    /** The dialog the screen shows, its positive button tapped. */
    private static AlertDialog confirm() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void staffManageFromTheMyPageListsTheSitesStaff() throws Exception {
        post("ServiceSiteStaff/AddNoPhoneStaff", "{\"nickName\":\"王五\",\"password\":\"abc123\"}");
        UserManageActivity manage = staffManage();
        LinearLayout list = manage.findViewById(R.id.staffList);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("王五  " + serverStaff("王五").userCode, row(list, 0));
        assertEquals("员工（1/20）", text(manage, R.id.tvStaffCount));
    }

    @Test
    public void aSiteAtItsStaffLimitOpensNoAddScreen() throws Exception {
        for (int i = 0; i < 20; i++) {
            post("ServiceSiteStaff/AddNoPhoneStaff", "{\"nickName\":\"员工" + i + "\",\"password\":\"abc123\"}");
        }
        UserManageActivity manage = staffManage();
        waitFor(() -> "员工（20/20）".equals(text(manage, R.id.tvStaffCount)));
        manage.findViewById(R.id.btnAdd).performClick();
        toastIs("员工数量已达上限");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void staffAddedWithAndWithoutPhoneAreHeldAndListed() {
        UserManageActivity manage = staffManage();
        ActivityController<?> manageScreen = screens.get(screens.size() - 1);
        waitFor(() -> "员工（0/20）".equals(text(manage, R.id.tvStaffCount)));

        // with a phone: the SMS code checked, then a password for the new account
        manage.findViewById(R.id.btnAdd).performClick();
        UserAddActivity add = next(UserAddActivity.class);
        type(add, R.id.etName, "张三");
        type(add, R.id.etMobile, PHONE);
        add.findViewById(R.id.tvGetCode).performClick();
        AccountHandler accounts = server.handler(AccountHandler.class);
        waitFor(() -> accounts.lastCaptcha(PHONE) != null);
        type(add, R.id.etCode, accounts.lastCaptcha(PHONE));
        add.findViewById(R.id.btnNext).performClick();
        waitFor(() -> add.findViewById(R.id.etPassword) != null);
        type(add, R.id.etPassword, "abc123");
        type(add, R.id.etPasswordConfirm, "abc123");
        add.findViewById(R.id.btnSubmit).performClick();
        waitFor(add::isFinishing);
        assertEquals(PHONE, serverStaff("张三").mobile);
        assertTrue(accounts.users.get(PHONE).siteCodes.contains(SITE));

        // without a phone: the server gives a user code, shown on the success screen
        manage.findViewById(R.id.btnAdd).performClick();
        UserAddActivity noPhone = next(UserAddActivity.class);
        type(noPhone, R.id.etName, "李四");
        noPhone.findViewById(R.id.btnNext).performClick();
        type(noPhone, R.id.etPassword, "abc123");
        type(noPhone, R.id.etPasswordConfirm, "abc123");
        noPhone.findViewById(R.id.btnSubmit).performClick();
        UserAddSuccessActivity success = next(UserAddSuccessActivity.class);
        assertTrue(noPhone.isFinishing());
        String userCode = serverStaff("李四").userCode;
        assertEquals(userCode, text(success, R.id.tvUserCode));
        assertTrue(text(success, R.id.tvMessage).contains("李四"));

        success.findViewById(R.id.btnDone).performClick();
        assertTrue(success.isFinishing());
        manageScreen.pause().resume();
        LinearLayout list = manage.findViewById(R.id.staffList);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("员工（2/20）", text(manage, R.id.tvStaffCount));
    }

    @Test
    public void registeredNumberIsAddedOnConfirmingWithoutAPassword() {
        AccountHandler accounts = server.handler(AccountHandler.class);
        accounts.addUser(PHONE, "pw1234");
        UserManageActivity manage = staffManage();
        manage.findViewById(R.id.btnAdd).performClick();
        UserAddActivity add = next(UserAddActivity.class);
        type(add, R.id.etName, "赵六");
        type(add, R.id.etMobile, PHONE);
        add.findViewById(R.id.tvGetCode).performClick();
        waitFor(() -> accounts.lastCaptcha(PHONE) != null);
        type(add, R.id.etCode, accounts.lastCaptcha(PHONE));
        add.findViewById(R.id.btnNext).performClick();
        confirm();
        waitFor(add::isFinishing);
        assertEquals(PHONE, serverStaff("赵六").mobile);
        assertEquals("pw1234", accounts.users.get(PHONE).password);
    }

    @Test
    public void staffAddRefusesAnEmptyNameAWrongCodeAndTheOwnersOwnNumber() {
        UserManageActivity manage = staffManage();
        manage.findViewById(R.id.btnAdd).performClick();
        UserAddActivity add = next(UserAddActivity.class);
        assertFalse(add.findViewById(R.id.btnNext).isEnabled());
        type(add, R.id.etMobile, PHONE);
        type(add, R.id.etCode, "000000");
        assertFalse(add.findViewById(R.id.btnNext).isEnabled());

        type(add, R.id.etName, "张三");
        add.findViewById(R.id.tvGetCode).performClick();
        toastIs("短信验证码已发送");
        AccountHandler accounts = server.handler(AccountHandler.class);
        type(add, R.id.etCode, "000000".equals(accounts.lastCaptcha(PHONE)) ? "111111" : "000000");
        add.findViewById(R.id.btnNext).performClick();
        toastIs("验证码错误");

        // the owner's own number is already bound to the site: a dialog, and the screen closes
        type(add, R.id.etMobile, "13800000000");
        add.findViewById(R.id.tvGetCode).performClick();
        waitFor(() -> accounts.lastCaptcha("13800000000") != null);
        type(add, R.id.etCode, accounts.lastCaptcha("13800000000"));
        add.findViewById(R.id.btnNext).performClick();
        assertEquals("手机号已注册", ((TextView) confirm().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        waitFor(add::isFinishing);
        assertTrue(serverStaff().isEmpty());
    }

    @Test
    public void staffRightsSwitchedAreSavedAndReadBackOnReopening() throws Exception {
        post("ServiceSiteStaff/AddNoPhoneStaff", "{\"nickName\":\"王五\",\"password\":\"abc123\"}");
        UserManageActivity manage = staffManage();
        LinearLayout list = manage.findViewById(R.id.staffList);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        UserAuthActivity auth = next(UserAuthActivity.class);
        assertEquals(serverStaff("王五").userCode, text(auth, R.id.tvAccount));
        RecyclerView rights = auth.findViewById(R.id.recyclerView);
        waitFor(() -> rights.getAdapter().getItemCount() == 5 && !switchedOn(rights, 1));
        rights.getChildAt(1).findViewById(R.id.ivSwitch).performClick();
        waitFor(() -> switchedOn(rights, 1));
        assertEquals(Integer.valueOf(1), serverStaff("王五").functions.get("outbound"));
        assertEquals(Integer.valueOf(0), serverStaff("王五").functions.get("inbound"));

        list.getChildAt(0).performClick();
        UserAuthActivity again = next(UserAuthActivity.class);
        RecyclerView reread = again.findViewById(R.id.recyclerView);
        waitFor(() -> switchedOn(reread, 1));
        assertFalse(switchedOn(reread, 0));
    }

    @Test
    public void staffWithPhoneLogsInWithTheRightsGrantedAndNoStaffManage() throws Exception {
        server.handler(AccountHandler.class).addUser(PHONE, "abc123");
        post("ServiceSiteStaff/AddStaff", "{\"nickName\":\"张三\",\"mobile\":\"" + PHONE + "\"}");
        post("ServiceSiteStaff/SetStaffFunc", "{\"staffId\":\"" + serverStaff("张三").staffId + "\",\"code\":\"inbound\",\"status\":1}");
        AccountUtil.getInstance().logout();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_COARSE_LOCATION");

        screens.add(Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup());
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.etAccount, PHONE);
        type(login, R.id.etPassword, "abc123");
        ((CheckBox) login.findViewById(R.id.cbAgreement)).setChecked(true);
        login.findViewById(R.id.loginButton).performClick();
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = shadowOf(app).getNextStartedActivity()) != null && main[0].getComponent() != null
                && MainActivity.class.getName().equals(main[0].getComponent().getClassName()));

        assertFalse(AccountUtil.getInstance().isAdmin());
        assertTrue(AccountUtil.getInstance().hasPermission("入库"));
        assertFalse(AccountUtil.getInstance().hasPermission("快递员"));
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        waitFor(() -> my.findViewById(R.id.staffManageItem) != null);
        assertEquals(View.GONE, my.findViewById(R.id.staffManageItem).getVisibility());
    }

    @Test
    public void staffWithoutPhoneGetsANewPasswordAndIsDeleted() throws Exception {
        post("ServiceSiteStaff/AddNoPhoneStaff", "{\"nickName\":\"王五\",\"password\":\"abc123\"}");
        UserManageActivity manage = staffManage();
        ActivityController<?> manageScreen = screens.get(screens.size() - 1);
        LinearLayout list = manage.findViewById(R.id.staffList);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        UserAuthActivity auth = next(UserAuthActivity.class);

        auth.findViewById(R.id.btnResetPassword).performClick();
        PwdSettingActivity password = next(PwdSettingActivity.class);
        type(password, R.id.et_password, "xyz789");
        type(password, R.id.et_password_again, "xyz789");
        password.findViewById(R.id.btn_submit).performClick();
        waitFor(password::isFinishing);
        assertEquals("xyz789", serverStaff("王五").password);

        auth.findViewById(R.id.btnDelete).performClick();
        confirm();
        waitFor(auth::isFinishing);
        assertTrue(serverStaff().isEmpty());
        manageScreen.pause().resume();
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void ownersNameCodeAndLoginDevicesAreSavedAndShown() {
        UserInfoActivity info = fromMy(R.id.userInfoItem, UserInfoActivity.class);
        ActivityController<?> infoScreen = screens.get(screens.size() - 1);
        android.app.Activity my = screens.get(screens.size() - 2).get();
        assertEquals("13800000000", text(info, R.id.tvMobile));

        info.findViewById(R.id.itemUserName).performClick();
        UserNameSettingActivity name = next(UserNameSettingActivity.class);
        name.findViewById(R.id.btnSave).performClick();
        toastIs("请输入姓名");
        type(name, R.id.etUserName, "王老板");
        name.findViewById(R.id.btnSave).performClick();
        waitFor(name::isFinishing);
        assertEquals("王老板", server.handler(SiteHandler.class).nickNames.get("13800000000"));

        info.findViewById(R.id.itemUserCode).performClick();
        UserCodeSettingActivity code = next(UserCodeSettingActivity.class);
        type(code, R.id.etUserCode, "WLB01");
        code.findViewById(R.id.btnSave).performClick();
        waitFor(code::isFinishing);
        assertEquals("WLB01", server.handler(AccountHandler.class).users.get("13800000000").userCode);
        infoScreen.pause().resume();
        assertEquals("WLB01", text(info, R.id.tvUserCode));
        assertEquals("用户编号：WLB01", text(my, R.id.userCodeText));

        server.handler(AccountHandler.class).users.get("13800000000").devices.add("Pixel-7");
        info.findViewById(R.id.itemLoginDevice).performClick();
        LoginDeviceActivity devices = next(LoginDeviceActivity.class);
        LinearLayout list = devices.findViewById(R.id.deviceList);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Pixel-7", row(list, 1));

        // a device tapped and confirmed is no longer trusted
        list.getChildAt(1).performClick();
        confirm();
        waitFor(() -> list.getChildCount() == 1);
        assertFalse(server.handler(AccountHandler.class).users.get("13800000000").devices.contains("Pixel-7"));
    }
}
