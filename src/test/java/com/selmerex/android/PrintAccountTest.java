package com.selmerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.selmerex.android.ui.MainActivity;
import com.selmerex.android.ui.account.PrintAccountListActivity;
import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.ZiniuHandler;

/**
 * J18, print accounts: from the me tab an e-waybill account is added (refused without its password), listed, edited
 * and deleted on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintAccountTest extends SxTestBase {

    @Test
    public void addEditAndDeletePrintAccount() {
        MainActivity main = enterModule();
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
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(AppResources.IdRes.btn_edit).performClick();
        settle();
        editor = ShadowDialog.getLatestDialog();
        EditText name = editor.findViewById(AppResources.IdRes.et_account);
        assertEquals("zto-station", name.getText().toString());
        name.setText("zto-station-2");
        editor.findViewById(AppResources.IdRes.btn_save).performClick();
        settle();
        assertEquals(1, ziniu.printAccounts.size());
        assertEquals("zto-station-2", ziniu.printAccounts.get(saved.getId()).getUserName());

        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(AppResources.IdRes.btn_delete).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(ziniu.printAccounts.isEmpty());
    }
}
