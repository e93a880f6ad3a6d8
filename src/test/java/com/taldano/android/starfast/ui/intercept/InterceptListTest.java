package com.taldano.android.starfast.ui.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.WayBillDao;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.model.view.InboundDefaultModel;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import com.taldano.android.starfast.ui.intercept.manage.InterceptTagManageActivity;
import com.taldano.android.starfast.ui.intercept.manual.InterceptManualAddActivity;
import com.taldano.android.starfast.ui.scan.inbound.InBoundScanNewActivity;
import com.taldano.android.starfast.util.CaptureManager;
import com.taldano.android.starfast.util.ShelfUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.BaseDataHandler;
import standin.server.InboundHandler;
import standin.server.StandInServer;

/**
 * A waybill added by hand to the site's intercept list (from 入库拦截) under an intercept tag
 * made on the tag screen is stored on the server and here, and is stopped when it is scanned in.
 */
@RunWith(RobolectricTestRunner.class)
public class InterceptListTest extends OwnerSessionTestBase {

    private static final String BILL = "YT8000000000077";

    @Before
    public void lastInboundAndTheHandheldsScanner() throws Exception {
        DaoManager.getDaoSession().getExpressDao().insertOrReplace(new Express("YTO", "圆通速递"));
        SpConfig.getInstance().setLastExpressCode("YTO");
        SpConfig.getInstance().setShelfName("A");
        SpConfig.getInstance().setLastCodeRule("ruleAutoIncrease");
        Constructor<?> receiver = Class.forName(CaptureManager.class.getName() + "$ScanReceiver").getDeclaredConstructor();
        receiver.setAccessible(true);
        Field scanner = CaptureManager.class.getDeclaredField("scanner");
        scanner.setAccessible(true);
        scanner.set(CaptureManager.getInstance(), receiver.newInstance());
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> ActivityController<T> start(Class<T> type) {
        next(type);
        return (ActivityController<T>) screens.get(screens.size() - 1);
    }

    @Test
    public void aBillAddedToTheInterceptListIsStoppedAtInbound() throws Exception {
        Router.build("/intercept/InterceptListActivity").navigation();
        ActivityController<InterceptListActivity> list = start(InterceptListActivity.class);
        // the site's intercept tag, made on the tag screen
        list.get().findViewById(R.id.btnTagManage).performClick();
        InterceptTagManageActivity tags = start(InterceptTagManageActivity.class).get();
        ((EditText) tags.findViewById(R.id.etTagName)).setText("客户要求拦截");
        tags.findViewById(R.id.btnAdd).performClick();
        LinearLayout tagRows = tags.findViewById(R.id.llTags);
        waitFor(() -> tagRows.getChildCount() == 1);
        assertEquals("客户要求拦截", server.handler(BaseDataHandler.class).interceptTags.get(0).get("interceptName"));

        list.get().findViewById(R.id.btnManualAdd).performClick();
        InterceptManualAddActivity add = start(InterceptManualAddActivity.class).get();
        list.pause().stop();

        ((EditText) add.findViewById(R.id.etBillCode)).setText(BILL);
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择拦截标签", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        LinearLayout tagBoxes = add.findViewById(R.id.llTags);
        ((CheckBox) tagBoxes.getChildAt(tagBoxes.getChildCount() - 1)).setChecked(true);
        add.findViewById(R.id.btnSubmit).performClick();
        waitFor(add::isFinishing);
        Map<String, Object> saved = server.handler(BaseDataHandler.class).customIntercepts.get(0);
        assertEquals(BILL, saved.get("billCode"));
        assertEquals(List.of("L1"), saved.get("interceptList"));
        list.restart().resume();
        assertEquals("共1件", ((TextView) list.get().findViewById(R.id.tvCount)).getText().toString());

        server.handler(InboundHandler.class).receivers.put(BILL,
                StandInServer.obj("receiverName", "张三", "receiverPhone", "13912345678"));
        InboundDefaultModel model = new InboundDefaultModel();
        ShelfUtils.fillInboundDefault(model);
        Router.build("/inbound/InBoundScanNewActivity").put("express", JsonUtils.toJson(model.express))
                .put("shelf", model.shelfName).put("rule", model.codeRule).put("code", model.shelfNum).navigation();
        InBoundScanNewActivity scan = start(InBoundScanNewActivity.class).get();
        app.sendBroadcast(new Intent("com.ixvoro.android.receivescanaction").putExtra("data", BILL));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog stop = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("拦截件，禁止入库", shadowOf(stop).getTitle().toString());
        assertEquals(BILL + " 客户要求拦截：自定义拦截件", shadowOf(stop).getMessage().toString());
        assertEquals("0", ((TextView) scan.findViewById(R.id.tvCount)).getText().toString());
        assertEquals(null, WayBillDao.query("YTO", BILL));
    }
}
