package com.taldano.android.starfast.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import com.taldano.android.starfast.ui.communication.activity.recharge.BestWebView;
import com.taldano.android.starfast.ui.my.about.AboutActivity;
import com.taldano.android.starfast.ui.my.signin.SignInRecodeActivity;
import com.taldano.android.starfast.ui.my.suggestion.ExceptionUploadFragment;
import com.taldano.android.starfast.ui.my.suggestion.HelpAndSuggestionActivity;
import com.taldano.android.starfast.ui.my.suggestion.InstructionsSearchActivity;
import com.taldano.android.starfast.ui.my.suggestion.SuggestionFragment;
import com.taldano.android.starfast.ui.my.update.UpdateActivity;
import com.taldano.android.starfast.ui.my.update.UpdateExplainActivity;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.BitHiveHandler;
import standin.server.MyHandler;

import static standin.server.StandInServer.obj;

/**
 * Help and suggestion (a suggestion submitted to the server, the instruction search), the
 * sign-in records, about and the update check with its log, with the site owner of S0001 logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest extends OwnerSessionTestBase {

    private MyHandler my;

    @Before
    public void setUp() {
        my = server.handler(MyHandler.class);
    }

    /** The My page (the main screen's My tab, here on its own screen), its item tapped, and the screen it starts. */
    private <T extends Activity> T fromMy(int item, Class<T> type) {
        MyActivity my = launch(MyActivity.class);
        waitFor(() -> my.findViewById(item) != null);
        return tap(my, item, type);
    }

    @Test
    public void suggestionOfTenCharactersOrMoreIsSubmittedToTheServer() {
        HelpAndSuggestionActivity screen = fromMy(R.id.helpItem, HelpAndSuggestionActivity.class);
        screen.findViewById(R.id.tvSuggestion).performClick();
        waitFor(() -> find(screen) != null && find(screen).getView() != null);
        View form = find(screen).getView();
        assertEquals("13800000000", text(form, R.id.edtPhone));

        ((EditText) form.findViewById(R.id.edtSuggestion)).setText("  扫描太慢  ");
        form.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请填写10字以上的问题描述", ShadowToast.getTextOfLatestToast());
        assertEquals("4/200", text(form, R.id.tvCount));

        ((EditText) form.findViewById(R.id.edtSuggestion)).setText("扫描入库时识别运单号偶尔很慢");
        ((EditText) form.findViewById(R.id.edtPhone)).setText("12345");
        form.findViewById(R.id.tvSubmit).performClick();
        assertEquals("手机号码不符合规则", ShadowToast.getTextOfLatestToast());
        assertTrue(my.suggestions.isEmpty());

        ((EditText) form.findViewById(R.id.edtPhone)).setText("13800000000");
        form.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("扫描入库时识别运单号偶尔很慢", my.suggestions.get(0).get("description"));
        assertEquals("13800000000", my.suggestions.get(0).get("phone"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exceptionReportUploadsTheAppsDatabases() {
        ExpressDao.queryAll(); // the app's database, as the login's sync opens it
        HelpAndSuggestionActivity screen = launch(HelpAndSuggestionActivity.class);
        screen.findViewById(R.id.tvExceptionUpload).performClick();
        waitFor(() -> exceptionTab(screen) != null && exceptionTab(screen).getView() != null);
        exceptionTab(screen).getView().findViewById(R.id.btnUpload).performClick();
        BitHiveHandler bithive = server.handler(BitHiveHandler.class);
        waitFor(() -> bithive.objects.keySet().stream().anyMatch(key -> key.contains("dbFile/")));
    }

    private static ExceptionUploadFragment exceptionTab(HelpAndSuggestionActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExceptionUploadFragment) return (ExceptionUploadFragment) fragment;
        }
        return null;
    }

    private static SuggestionFragment find(HelpAndSuggestionActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SuggestionFragment) return (SuggestionFragment) fragment;
        }
        return null;
    }

    @Test
    public void instructionGroupWithoutEntriesStaysListedWhenTapped() {
        my.instructions.add(obj("firstTitleName", "其他"));
        HelpAndSuggestionActivity screen = launch(HelpAndSuggestionActivity.class);
        waitFor(() -> screen.findViewById(R.id.rvInstructions) != null && laidOut(screen.findViewById(R.id.rvInstructions)) == 3);
        RecyclerView list = screen.findViewById(R.id.rvInstructions);
        list.getChildAt(2).findViewById(R.id.tvInstructionsFirst).performClick();
        assertEquals(3, laidOut(list));
        assertEquals("其他", text(list.getChildAt(2), R.id.tvInstructionsFirst));
    }

    @Test
    public void instructionSearchListsTheMatchingEntries() {
        InstructionsSearchActivity screen = launch(InstructionsSearchActivity.class);
        screen.findViewById(R.id.btnSearch).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.etSearch)).setText(" 入库 ");
        screen.findViewById(R.id.btnSearch).performClick();
        RecyclerView list = screen.findViewById(R.id.rvInstructions);
        waitFor(() -> laidOut(list) == 2);
        assertEquals("如何扫描入库", text(list.getChildAt(0), R.id.tvInstructionsFirst));
        assertEquals("拍照入库", text(list.getChildAt(1), R.id.tvInstructionsFirst));
    }

    @Test
    public void signInRecordsShowTodayAndTheMonthsSum() {
        int today = DateTime.now().getDayOfMonth();
        my.signIns.add(obj("mIndex", String.valueOf(today), "status", 1, "integration", 5));
        my.signIns.add(obj("mIndex", String.valueOf(today == 1 ? 2 : 1), "status", 1, "integration", 3));
        my.signIns.add(obj("mIndex", String.valueOf(today <= 2 ? 3 : today - 1), "status", 0, "integration", 0));
        SignInRecodeActivity screen = launch(SignInRecodeActivity.class);
        waitFor(() -> "已签到".equals(text(screen, R.id.tvSignStatus)));
        assertEquals(String.format("%d年%02d月", DateTime.now().getYear(), DateTime.now().getMonthOfYear()), text(screen, R.id.tvMonth));
        assertEquals("短信 +5", text(screen, R.id.tvReward));
        assertEquals("本月已累计签到2天，签到送短信合计8条", text(screen, R.id.tvSummary));
    }

    @Test
    public void updateCheckFindsNoNewerVersionAndTheLogListsEachVersion() {
        UpdateActivity screen = fromMy(R.id.updateItem, UpdateActivity.class);
        assertEquals("当前版本 v1.6.0", text(screen, R.id.tvVersion));
        screen.findViewById(R.id.tvCheck).performClick();
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        UpdateExplainActivity log = tap(screen, R.id.tvExplain, UpdateExplainActivity.class);
        RecyclerView list = log.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        laidOut(list);
        View newest = list.getChildAt(0);
        assertEquals("星星快收 v1.6.0", text(newest, R.id.tvName));
        assertEquals("星星快收App v1.6.0更新说明", text(newest, R.id.tvTitle));
        assertTrue(text(newest, R.id.tvContent).startsWith("支持中通、申通拦截件提醒"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheServiceAgreement() {
        AboutActivity screen = fromMy(R.id.aboutItem, AboutActivity.class);
        assertEquals("星星快收 v1.6.0", text(screen, R.id.tvVersion));
        screen.findViewById(R.id.tvAgreement).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(BestWebView.class.getName(), web.getComponent().getClassName());
        assertEquals(screen.getString(R.string.user_service_agreement_url), web.getStringExtra("url"));
    }
}
