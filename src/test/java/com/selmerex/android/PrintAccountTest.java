package com.selmerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.selmerex.android.core.UserProfileStore;
import com.selmerex.android.model.LaiquUserProfile;
import com.selmerex.android.ui.BlankActivity;
import com.selmerex.android.ui.MainActivity;
import com.selmerex.android.ui.account.PrintAccountListActivity;
import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.ZiniuHandler;

/**
 * J18, print accounts: from the me tab an e-waybill account is added (refused without its password), listed and
 * deleted on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintAccountTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        System.setProperty("starfast.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    @Test
    public void addListAndDeletePrintAccount() {
        Application app = RuntimeEnvironment.getApplication();
        LaiquUserProfile profile = new LaiquUserProfile();
        profile.setLaiQuUserId("u6");
        profile.setLaiQuToken("Bearer t6");
        profile.setServiceSiteCode("S001");
        UserProfileStore.getInstance().saveUserProfile(app, "wx-app", profile);
        Robolectric.buildActivity(BlankActivity.class, new Intent(app, BlankActivity.class)).setup();
        settle();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_tab_me);
        click(main, R.id.printAccountRow);
        PrintAccountListActivity list = open(PrintAccountListActivity.class);
        ZiniuHandler ziniu = server.handler(ZiniuHandler.class);

        click(list, AppResources.IdRes.rightButton);
        Dialog editor = ShadowDialog.getLatestDialog();
        ((Spinner) editor.findViewById(AppResources.IdRes.spinner_carrier)).setSelection(1); // 中通
        settle();
        ((EditText) editor.findViewById(AppResources.IdRes.et_account)).setText("zto-station");
        editor.findViewById(AppResources.IdRes.btn_save).performClick();
        settle();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(ziniu.printAccounts.isEmpty());

        ((EditText) editor.findViewById(AppResources.IdRes.et_password)).setText("secret");
        editor.findViewById(AppResources.IdRes.btn_save).performClick();
        settle();
        assertEquals(1, ziniu.printAccounts.size());
        PrintAccount saved = ziniu.printAccounts.values().iterator().next();
        assertEquals("ZTO", saved.getCarrierCode());
        assertEquals("zto-station", saved.getUserName());

        RecyclerView rows = list.findViewById(AppResources.IdRes.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(AppResources.IdRes.btn_delete).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(ziniu.printAccounts.isEmpty());
    }
}
