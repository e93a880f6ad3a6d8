package com.taldano.android.starfast.ui.statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.databinding.HomeBinding;
import com.taldano.android.starfast.ui.appointment.AppointmentListActivity;
import com.taldano.android.starfast.ui.main.MainActivity;
import com.taldano.android.starfast.ui.shelf.StationTestBase;
import com.taldano.android.starfast.ui.statistics.detail.StatisticsDetailActivity;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.Parcels;
import standin.server.StatisticsHandler;

/**
 * The 业务统计 tab's month counts and its company filter, the day's detail by company (from home's 今日入库),
 * and the pickup appointments (from home's appointment count), searched and removed; counted from the parcels the
 * stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends StationTestBase {

    private final String today = DateTime.now().toString("yyyy-MM-dd");

    /** Three parcels taken in today (two of YTO), one YTO handed out. */
    @Before
    public void parcelsOfToday() {
        Map<String, Object> handedOut = takeIn("YT001");
        handedOut.put("goodsStatusCode", Parcels.PICKED_UP);
        handedOut.put("outstorageTime", System.currentTimeMillis());
        takeIn("YT002");
        takeIn("ZT001", "ZTO", "B", "1").put("expressCompanyName", "中通快递");
    }

    private MainActivity openMain() {
        Router.build("/main/MainActivity").navigation(app);
        return next(MainActivity.class);
    }

    private HomeBinding home(MainActivity main) {
        return DataBindingUtil.getBinding(main.getSupportFragmentManager().getFragments().get(0).getView());
    }

    /** The text of a view in the only row a list shows, or null. */
    private static String firstRow(RecyclerView list, int id) {
        TextView view = laidOut(list) == 1 ? list.getChildAt(0).findViewById(id) : null;
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void statisticsTabCountsTheMonthByDayAndItsDrawerFiltersByCompany() {
        DaoManager.getDaoSession().getExpressDao().insert(new Express("YTO", "圆通速递"));
        MainActivity main = openMain();
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        ArrayList<View> tab = new ArrayList<>();
        bar.findViewsWithText(tab, "业务统计", View.FIND_VIEWS_WITH_TEXT);
        ((View) tab.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StatisticsFragment fragment = (StatisticsFragment) main.getSupportFragmentManager().getFragments().get(2);
        RecyclerView days = fragment.getView().findViewById(R.id.recyclerView);
        waitFor(() -> "入库 3".equals(firstRow(days, R.id.tvStoreCount)));
        assertEquals(today, text(days.getChildAt(0), R.id.tvDay));
        assertEquals("出库 1", text(days.getChildAt(0), R.id.tvPickupCount));

        // the drawer's company: YTO alone
        fragment.getView().findViewById(R.id.tvFilter).performClick();
        waitFor(fragment::isDrawerOpen);
        ViewGroup companies = fragment.getView().findViewById(R.id.filterCompanies);
        assertEquals("圆通速递", ((TextView) companies.getChildAt(1)).getText().toString());
        companies.getChildAt(1).performClick();
        waitFor(() -> "入库 2".equals(firstRow(days, R.id.tvStoreCount)));
        assertEquals(false, fragment.isDrawerOpen());

        shadowOf(app).clearNextStartedActivities();
        days.getChildAt(0).performClick();
        assertEquals(today, next(StatisticsDetailActivity.class).getIntent().getStringExtra("date"));
    }

    @Test
    public void todaysInboundOpensTheDayCountedByCompany() {
        MainActivity main = openMain();
        shadowOf(app).clearNextStartedActivities();
        home(main).todayInboundLayout.performClick();
        StatisticsDetailActivity detail = next(StatisticsDetailActivity.class);
        RecyclerView companies = detail.findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(companies) == 2);
        assertEquals("入库 3", text(detail, R.id.tvStoreCount));
        assertEquals("出库 1", text(detail, R.id.tvPickupCount));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View row = companies.getChildAt(i);
            rows.add(text(row, R.id.tvExpressName) + " " + text(row, R.id.tvStoreCount) + " " + text(row, R.id.tvPickupCount));
        }
        assertEquals(List.of("中通快递 入库 1 出库 0", "圆通速递 入库 2 出库 1"), rows);
    }

    @Test
    public void appointmentsAreSearchedAndOneRemoved() {
        StatisticsHandler appointments = server.handler(StatisticsHandler.class);
        appointments.book("张三", "13912345678", today + " 18:00", "YT002");
        appointments.book("李四", "13700001111", today + " 19:00", "ZT001");
        MainActivity main = openMain();
        shadowOf(app).clearNextStartedActivities();
        home(main).appointmentLayout.performClick();
        AppointmentListActivity list = next(AppointmentListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(rows) == 2 && rows.getChildAt(0).findViewById(R.id.tvName) != null);

        // by waybill number
        list.findViewById(R.id.rbBill).performClick();
        type(list, R.id.etContent, "ZT001");
        list.findViewById(R.id.tvSearch).performClick();
        waitFor(() -> "李四　13700001111".equals(firstRow(rows, R.id.tvName)));
        assertEquals("中通快递", text(rows.getChildAt(0), R.id.tvExpressName));

        rows.getChildAt(0).findViewById(R.id.tvRemove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> appointments.appointments.size() == 1 && laidOut(rows) == 1 && rows.getChildAt(0).findViewById(R.id.tvName) == null);
        assertEquals("张三", appointments.appointments.get(0).get("receiverName"));
    }
}
