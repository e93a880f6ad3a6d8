package com.selmerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmerex.android.ui.MainActivity;
import com.selmerex.android.ui.account.PrintAccountListActivity;
import com.selmerex.android.ui.payset.PayOnlineSetActivity;
import com.selmerex.android.ui.payset.PayPriceActivity;
import com.selmerex.android.ui.payset.PayPriceListActivity;
import com.selmerex.android.ui.payset.PayPriceSetActivity;
import com.ziniu.logistics.mobile.protocol.entity.PriceInfo;
import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.server.WalletHandler;
import standin.server.ZiniuHandler;

/**
 * Print accounts: from the me tab an e-waybill account is added (refused without its password), listed, edited
 * and deleted on the server; online payment and its price list are set there too.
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
        waitFor(() -> !((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().isEmpty()); // the list reloaded, not its empty view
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

    /** With the site's wallet opened, online payment is switched on, and the system's quote saved as the price list. */
    @Test
    public void onlinePaymentAndPriceList() {
        server.handler(WalletHandler.class).wallet(SITE).status = 1;
        ZiniuHandler ziniu = server.handler(ZiniuHandler.class);
        MainActivity main = enterModule();
        click(main, R.id.rb_tab_me);
        click(main, AppResources.IdRes.onlinePayRow);
        click(open(PayOnlineSetActivity.class), AppResources.IdRes.pay_set_switch);
        assertTrue(ziniu.payConfigs.values().iterator().next().isPaySwitch());

        click(main, AppResources.IdRes.priceListRow);
        click(open(PayPriceListActivity.class), AppResources.IdRes.pay_price_list_empty);
        PayPriceActivity price = open(PayPriceActivity.class);
        click(price, AppResources.IdRes.use_system_price);
        ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.confirm_button).performClick();
        settle();
        click(price, AppResources.IdRes.save);
        assertEquals("报价单保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(31, ziniu.payConfigs.values().iterator().next().getPriceList().size());
        click(main, AppResources.IdRes.priceListRow);
        assertEquals("首重重量：1.0KG，续重重量：1.0KG", text(open(PayPriceListActivity.class), AppResources.IdRes.pay_price_list_weight));
    }

    /** An account the server no longer holds is gone from the list pulled to refresh. */
    @Test
    public void refreshDropsAnAccountGoneFromTheServer() {
        holdPrintAccount();
        MainActivity main = enterModule();
        click(main, R.id.rb_tab_me);
        click(main, R.id.printAccountRow);
        PrintAccountListActivity list = open(PrintAccountListActivity.class);
        RecyclerView rows = list.findViewById(AppResources.IdRes.recycler_view);
        ArrayList<View> shown = new ArrayList<>();
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewsWithText(shown, "zto-station", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());

        server.handler(ZiniuHandler.class).printAccounts.clear();
        list.onRefresh();
        settle();
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        shown.clear();
        rows.findViewsWithText(shown, "zto-station", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, shown.size());
    }

    /** The system's quote taken again after a group was repriced is saved at the system's prices. */
    @Test
    public void systemQuoteAgainAfterARepricedGroup() {
        ZiniuHandler ziniu = server.handler(ZiniuHandler.class);
        MainActivity main = enterModule();
        click(main, R.id.rb_tab_me);
        click(main, AppResources.IdRes.priceListRow);
        click(open(PayPriceListActivity.class), AppResources.IdRes.pay_price_list_empty);
        PayPriceActivity price = open(PayPriceActivity.class);
        click(price, AppResources.IdRes.use_system_price);
        ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.confirm_button).performClick();
        settle();

        RecyclerView groups = price.findViewById(AppResources.IdRes.price_list);
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 2000);
        groups.findViewHolderForAdapterPosition(0).itemView.findViewById(AppResources.IdRes.item_edit).performClick();
        Intent edit = shadowOf(price).getNextStartedActivityForResult().intent;
        PayPriceSetActivity set = Robolectric.buildActivity(PayPriceSetActivity.class, edit).setup().get();
        click(set, AppResources.IdRes.pay_price_set_first_plus);
        click(set, AppResources.IdRes.pay_price_set_confirm);
        shadowOf(price).receiveResult(edit, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());

        click(price, AppResources.IdRes.use_system_price);
        ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.confirm_button).performClick();
        settle();
        click(price, AppResources.IdRes.save);
        assertEquals("报价单保存成功", ShadowToast.getTextOfLatestToast());
        for (PriceInfo province : ziniu.payConfigs.values().iterator().next().getPriceList()) {
            assertEquals(province.getProvinceName(), 10.0, province.getFirstWeightPrice(), 0);
        }
    }
}
