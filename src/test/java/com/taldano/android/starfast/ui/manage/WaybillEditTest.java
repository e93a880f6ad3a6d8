package com.taldano.android.starfast.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.communication.activity.resend.modify.PhoneBatchModifyActivity;
import com.taldano.android.starfast.ui.manage.detail.WaybillDetailActivity;
import com.taldano.android.starfast.ui.manage.detail.edit.WaybillDetailEditActivity;
import com.taldano.android.starfast.ui.remind.WaybillRemindActivity;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The waybill edit opened from the detail's edit row, and the batch entry of full phones from the reminder list. */
@RunWith(RobolectricTestRunner.class)
public class WaybillEditTest extends ManageTestBase {

    @Test
    public void detailsEditRowSavesTheWaybillAndTheDetailHandsTheEditBack() throws Exception {
        Map<String, Object> parcel = takeIn("YT1000000000001", "13900000001", 0);
        Router.build("/manage/WaybillDetailActivity").withString("billCode", "YT1000000000001")
                .withString("expressCode", "YTO").navigation();
        WaybillDetailActivity detail = next(WaybillDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.b).hasOnClickListeners());
        detail.findViewById(R.id.b).performClick();
        Intent toEdit = shadowOf(app).getNextStartedActivity();
        WaybillDetailEditActivity edit = start(WaybillDetailEditActivity.class, toEdit);
        assertEquals("张三", text(edit, R.id.et_receiver_name));

        type(edit, R.id.et_goods_number, "");
        edit.findViewById(R.id.btn_save).performClick();
        toastIs("取件码不能为空");
        type(edit, R.id.et_receiver_name, "李四");
        type(edit, R.id.et_goods_number, "B-2");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals("李四", parcel.get("receiverName"));
        assertEquals("B-2", parcel.get("goodsNumber"));

        shadowOf(detail).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(shadowOf(detail).getResultIntent().getStringExtra("request").contains("\"goodsNumber\":\"B-2\""));
    }

    @Test
    public void maskedPhonesOfTheReminderListAreCompletedInABatch() throws Exception {
        Map<String, Object> parcel = takeIn("YT1000000000001", "139****0001", 0);
        takeIn("YT1000000000002", "13900000002", 0);
        Router.build("/remind/WaybillRemindActivity")
                .withString("filterCondition", "{\"statusCode\":\"30\",\"page\":1,\"size\":999,\"remindWay\":\"text\"}").navigation();
        WaybillRemindActivity remind = next(WaybillRemindActivity.class);
        BindingAdapter<?> adapter = (BindingAdapter<?>) ((RecyclerView) remind.findViewById(R.id.recyclerView)).getAdapter();
        waitFor(() -> adapter.getDataList().size() == 2);
        remind.findViewById(R.id.tvNoticeWay).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_choice)).performItemClick(null, 1, 1);

        PhoneBatchModifyActivity batch = tap(remind, R.id.btnBatchModify, PhoneBatchModifyActivity.class);
        ViewGroup rows = batch.findViewById(R.id.ll_items);
        assertEquals(1, rows.getChildCount());
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_phone)).setText("13900000009");
        batch.findViewById(R.id.btn_submit).performClick();
        waitFor(batch::isFinishing);
        assertEquals("13900000009", parcel.get("receiverPhone"));
        WaybillListItemResModel row = (WaybillListItemResModel) adapter.getItem(0);
        assertEquals("13900000009", row.receiverPhone);
        assertTrue(row.isModified);
    }
}
