package com.taldano.android.starfast.ui.problem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.model.ProblemTypeModel;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.ui.main.MainActivity;
import com.taldano.android.starfast.ui.manage.WaybillManageFragment;
import com.taldano.android.starfast.ui.manage.problem.ProblemHistoryActivity;
import com.taldano.android.starfast.ui.manage.problem.detail.ProblemHistoryDetailActivity;
import com.taldano.android.starfast.ui.problem.edit.ProblemBillEditActivity;
import com.taldano.android.starfast.ui.problem.list.ProblemListActivity;
import com.taldano.android.starfast.ui.problem.template.edit.ProblemTemplateEditActivity;
import com.taldano.android.starfast.ui.problem.uploadrecord.ProblemUploadRecordActivity;
import com.taldano.android.starfast.ui.shelf.StationTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.ShelfHandler;

/** A parcel photographed as a problem parcel is listed with its reason and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ProblemTest extends StationTestBase {

    @Before
    public void problemTypes() {
        // the problem types as the login sync stores them
        List<ProblemTypeModel> types = new ArrayList<>();
        for (String[] t : new String[][]{{"地址错误", "P01"}, {"包裹破损", "P02"}}) {
            ProblemTypeModel type = new ProblemTypeModel();
            type.problem = t[0];
            type.problemCode = t[1];
            types.add(type);
        }
        SpConfig.getInstance().setRejectList(types);
    }

    private Fragment openProblems() {
        Router.build("/problem/ProblemMainActivity").put("binding_status", 1).navigation();
        ProblemMainActivity screen = started(ProblemMainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.a);
    }

    private static void chooseType(View screen, String type) {
        screen.findViewById(R.id.tvProblemType).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_choice);
        for (int i = 0; i < list.getCount(); i++) {
            if (type.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(type, text(screen, R.id.tvProblemType));
    }

    @Test
    public void problemParcelWithItsReasonIsListedAndUploaded() throws Exception {
        takeIn("BX1234567890123", "BESTEXP", "A", "1");
        Fragment tab = openProblems();
        chooseType(tab.getView(), "地址错误");
        TextView resultCode = tab.getView().findViewById(R.id.tvResultBillCode);
        showToCamera(tab, "BX1234567890123", () -> "BX1234567890123".equals(resultCode.getText().toString()));

        tab.getView().findViewById(R.id.btnComplete).performClick();
        waitFor(() -> tab.getActivity().isFinishing());
        ProblemListActivity list = started(ProblemListActivity.class);
        assertEquals("新增1件，已存在0件，已处理0件", text(list, R.id.a));
        assertEquals(List.of("BX1234567890123"), texts(list.findViewById(R.id.e), R.id.a));
        assertEquals(List.of("地址错误"), texts(list.findViewById(R.id.e), R.id.b));

        list.findViewById(R.id.b).performClick();
        waitFor(() -> "问题件已全部上传".equals(text(list, R.id.a)));
        Map<String, Object> reported = server.handler(ShelfHandler.class).problems.get(0);
        assertEquals("地址错误", reported.get("problemType"));
        // the photo taken at the scan reached the server under the name the bill carries
        byte[] photo = Files.readAllBytes(Paths.get((String) reported.get("photoPath")));
        assertTrue(photo.length > 0);
        assertArrayEquals(photo, server.handler(ShelfHandler.class).problemPhotos.get((String) reported.get("imgName")));
        list.findViewById(R.id.d).performClick();
        ProblemUploadRecordActivity records = started(ProblemUploadRecordActivity.class);
        assertEquals(List.of("地址错误"), texts(records.findViewById(R.id.a), R.id.b));
    }

    @Test
    public void reportedProblemParcelIsListedInTheWaybillListsProblemRecordsWithItsLatestRecord() throws Exception {
        post("ProblemBill/UploadProblemBill", "{\"billCode\":\"BX1234567890125\",\"expressCode\":\"BESTEXP\",\"expressName\":\"百世快递\","
                + "\"problemType\":\"包裹破损\",\"problemDescription\":\"外箱压坏\"}");
        MainActivity main = mainTab("包裹管理");
        Toolbar toolbar = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WaybillManageFragment)
                .findFirst().get().getView().findViewById(R.id.toolbar);
        shadowOf(app).clearNextStartedActivities();
        toolbar.getMenu().performIdentifierAction(R.id.menu_action_problem, 0);

        ProblemHistoryActivity history = next(ProblemHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.a);
        waitFor(() -> laidOut(rows) == 1 && rows.getChildAt(0).findViewById(R.id.b) != null);
        assertEquals(List.of("包裹破损：外箱压坏"), texts(rows, R.id.b));
        rows.getChildAt(0).performClick();
        ProblemHistoryDetailActivity detail = next(ProblemHistoryDetailActivity.class);
        waitFor(() -> text(detail, R.id.a).length() > 0);
        assertEquals("百世快递 BX1234567890125", text(detail, R.id.a));
        assertEquals("已上报  等待快递公司处理", text(detail, R.id.c));
    }

    @Test
    public void parcelEditedFromItsCardIsListedWithTheNewReasonAndADeletedOneLeavesTheQueue() throws Exception {
        takeIn("BX1234567890123", "BESTEXP", "A", "1");
        takeIn("BX1234567890124", "BESTEXP", "A", "2");
        Fragment tab = openProblems();
        chooseType(tab.getView(), "地址错误");
        TextView resultCode = tab.getView().findViewById(R.id.tvResultBillCode);
        showToCamera(tab, "BX1234567890123", () -> "BX1234567890123".equals(resultCode.getText().toString()));
        tab.getView().findViewById(R.id.layoutResult).performClick();
        ProblemBillEditActivity edit = started(ProblemBillEditActivity.class);
        assertEquals("地址错误", text(edit, R.id.tvProblemType));
        chooseType(edit.getWindow().getDecorView(), "包裹破损");
        type(edit, R.id.etDescription, "外箱压坏");
        edit.findViewById(R.id.btnSubmit).performClick();
        shadowOf(tab.getActivity()).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        showToCamera(tab, "BX1234567890124", () -> "BX1234567890124".equals(resultCode.getText().toString()));
        tab.getView().findViewById(R.id.layoutResult).performClick();
        ProblemBillEditActivity second = started(ProblemBillEditActivity.class);
        second.findViewById(R.id.btnDelete).performClick();
        shadowOf(tab.getActivity()).receiveResult(second.getIntent(), shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        assertEquals("完成(1)", text(tab.getView(), R.id.btnComplete));

        tab.getView().findViewById(R.id.btnComplete).performClick();
        waitFor(() -> tab.getActivity().isFinishing());
        ProblemListActivity list = started(ProblemListActivity.class);
        assertEquals(List.of("BX1234567890123"), texts(list.findViewById(R.id.e), R.id.a));
        assertEquals(List.of("包裹破损：外箱压坏"), texts(list.findViewById(R.id.e), R.id.b));
    }

    @Test
    public void parcelWithoutTypeOrOfAnotherCompanyIsNotTaken() throws Exception {
        takeIn("YT1234567890123", "YTO", "A", "1");
        Fragment tab = openProblems();
        showToCamera(tab, "YT1234567890123", () -> "请选择问题件类型".equals(ShadowToast.getTextOfLatestToast()));
        ShadowDialog.getLatestDialog().dismiss();

        chooseType(tab.getView(), "包裹破损");
        showToCamera(tab, "YT1234567890123", () -> "仅百世快递可以做问题件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(tab.getView(), R.id.tvResultBillCode));
    }

    @Test
    public void descriptionTemplateWrittenIsOfferedOnTheProblemTab() {
        Fragment tab = openProblems();
        TextView description = tab.getView().findViewById(R.id.tvProblemDescription);
        description.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null
                && "去新建".contentEquals(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProblemTemplateEditActivity edit = started(ProblemTemplateEditActivity.class);
        edit.findViewById(R.id.c).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入模板名称和描述", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.a)).setText("门牌");
        ((EditText) edit.findViewById(R.id.b)).setText("门牌号不存在");
        edit.findViewById(R.id.c).performClick();
        waitFor(edit::isFinishing);
        assertEquals("门牌号不存在", server.handler(ShelfHandler.class).templates.get(0).get("content"));

        description.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_choice) != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_choice);
        assertEquals("门牌", list.getItemAtPosition(1));
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("门牌号不存在", description.getText().toString());
    }
}
