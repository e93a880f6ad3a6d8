package com.taldano.android.starfast.ui.my.accountbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.appcompat.app.AlertDialog;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.model.response.DispatchAndArrInfoResModel;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AccountHandler;
import standin.server.AgencyHandler;
import standin.server.HomeHandler;

/**
 * A courier bound to the site for agency dispatch by his employee code and password, then
 * unbound from the binding's details, or bound from there to the account's other site as well.
 * Each screen is opened by the intent its caller builds.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindTest extends OwnerSessionTestBase {

    private AgencyHandler.Courier boundCourier() {
        return server.handler(HomeHandler.class).dispatchBindStatus == 1 ? server.handler(AgencyHandler.class).bindings.get(SITE) : null;
    }

    @Test
    public void courierBoundByCodeAndPasswordThenUnbound() {
        server.handler(HomeHandler.class).dispatchBindStatus = 0;
        AccountBindActivity bind = start(AccountBindActivity.class, new Intent(app, AccountBindActivity.class));
        bind.findViewById(R.id.btnBind).performClick();
        toastIs("请输入快递员工号");

        type(bind, R.id.etEmployeeCode, "ZT2002");
        type(bind, R.id.etPassword, "000000");
        bind.findViewById(R.id.btnBind).performClick();
        toastIs("快递员密码错误");
        assertEquals(null, boundCourier());

        type(bind, R.id.etPassword, "654321");
        bind.findViewById(R.id.btnBind).performClick();
        waitFor(() -> boundCourier() != null);
        assertEquals("李师傅", boundCourier().employeeName);
        waitFor(bind::isFinishing);

        // the binding's details, as the result screen opens them
        DispatchAndArrInfoResModel info = new DispatchAndArrInfoResModel();
        info.employeeCode = "ZT2002";
        info.employeeName = "李师傅";
        info.siteCode = SITE;
        info.dispatchOrSendManId = boundCourier().dispatchOrSendManId;
        AccountHasBindActivity details = start(AccountHasBindActivity.class,
                new Intent(app, AccountHasBindActivity.class).putExtra("disp_arr_info", info));
        assertEquals("李师傅", text(details, R.id.tvEmployeeName));
        details.findViewById(R.id.btnUnbind).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toastIs("取消绑定成功");
        assertEquals(null, boundCourier());
        assertTrue(details.isFinishing());
    }

    @Test
    public void courierBoundToTheAccountsOtherSiteFromTheBindingsDetails() throws Exception {
        AccountHandler accounts = server.handler(AccountHandler.class);
        accounts.addSite("SP001", "S0002", "星星快收二号驿站");
        accounts.users.get("13800000000").siteCodes.add("S0002");
        logIn("13800000000", "123456");
        AgencyHandler.Courier courier = server.handler(AgencyHandler.class).bindings.get(SITE);
        DispatchAndArrInfoResModel info = new DispatchAndArrInfoResModel();
        info.employeeCode = courier.employeeCode;
        info.employeeName = courier.employeeName;
        info.siteCode = SITE;
        info.dispatchOrSendManId = courier.dispatchOrSendManId;
        AccountHasBindActivity details = start(AccountHasBindActivity.class,
                new Intent(app, AccountHasBindActivity.class).putExtra("disp_arr_info", info));

        // the other sites the courier is not bound to yet are offered
        details.findViewById(R.id.btnBindOthers).performClick();
        AccountBindOthersActivity others = next(AccountBindOthersActivity.class);
        LinearLayout sites = others.findViewById(R.id.siteList);
        assertEquals(1, sites.getChildCount());
        assertEquals("星星快收二号驿站（S0002）", ((CheckBox) sites.getChildAt(0)).getText().toString());
        ((CheckBox) sites.getChildAt(0)).setChecked(true);
        others.findViewById(R.id.btnConfirm).performClick();
        toastIs("绑定成功");
        assertSame(courier, server.handler(AgencyHandler.class).bindings.get("S0002"));
    }
}
