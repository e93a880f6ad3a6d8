package com.taldano.android.starfast.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.lib.WheelView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Dialogs a screen builds on itself: shown and answering their buttons, and the text list picker kept when the screen turns. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void dialogsBuiltOnAScreenShowAndAnswerTheirButtons() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] answered = new boolean[2];

        SignSuccessDialog sign = new SignSuccessDialog(screen, "20", () -> answered[0] = true);
        sign.show();
        assertEquals("恭喜您签到成功！赠送您20条短信！", ((TextView) sign.findViewById(R.id.tvContent)).getText().toString());
        sign.findViewById(R.id.btnConfirm).performClick();
        assertTrue(answered[0]);
        assertFalse(sign.isShowing());

        ProgressWithCancelDialog progress = new ProgressWithCancelDialog(screen, () -> answered[1] = true);
        progress.show();
        progress.findViewById(R.id.cancel).performClick();
        assertTrue(answered[1]);
        assertFalse(progress.isShowing());

        CloseCollectDialog close = new CloseCollectDialog(screen);
        close.show();
        assertTrue(close.isShowing());
    }

    @Test
    public void closeDatePickerLetsTheEndGoPastTheStart() {
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 6, 10, 9, 0).getMillis());
        SiteInfo site = new SiteInfo();
        site.serviceSiteCode = "ST001";
        AccountUtil.getInstance().setSiteInfo(site);
        try {
            CloseCollectDialog close = new CloseCollectDialog(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
            close.show();
            close.findViewById(R.id.closeDateText).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
            // the end picker opens on the start; drag its day wheel up by one day
            ViewGroup wheels = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).getParent().getParent()).getChildAt(1);
            WheelView day = (WheelView) wheels.getChildAt(1);
            float step = 40 * day.getResources().getDisplayMetrics().density;
            long now = SystemClock.uptimeMillis();
            day.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, step * 2, 0));
            day.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, step, 0));
            day.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, step, 0));
            ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
            assertEquals("2026/06/10 — 2026/06/11", ((TextView) close.findViewById(R.id.closeDateText)).getText().toString());
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
            AccountUtil.getInstance().setSiteInfo(null);
        }
    }

    @Test
    public void textListKeepsItsTitleRowsAndListenerWhenTheScreenTurns() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        String[] chosen = new String[1];
        TextListDialog.newInstance("选择快递公司", Arrays.asList("圆通速递", "中通快递"))
                .setListener((position, item) -> chosen[0] = position + item)
                .showDialog(screen.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View shown = ((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("TextListDialog")).requireView();
        assertEquals("选择快递公司", ((TextView) shown.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = shown.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("1中通快递", chosen[0]);
    }
}
