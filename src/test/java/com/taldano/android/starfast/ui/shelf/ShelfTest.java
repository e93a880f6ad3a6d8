package com.taldano.android.starfast.ui.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.ui.my.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.BaseDataHandler;

/** A shelf added from the settings' shelf list is saved on the server and listed. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest extends StationTestBase {

    private ShelfListActivity openShelfList() {
        SettingActivity setting = launch(SettingActivity.class);
        setting.findViewById(R.id.j).performClick();
        return started(ShelfListActivity.class);
    }

    private static List<String> listed(ShelfListActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return texts(screen.findViewById(R.id.b), R.id.a);
    }

    private Intent editedShelf(ShelfListActivity list, String name) {
        list.findViewById(R.id.a).performClick();
        ShelfEditActivity edit = started(ShelfEditActivity.class);
        ((TextView) edit.findViewById(R.id.a)).setText(name);
        edit.findViewById(R.id.b).performClick();
        return shadowOf(edit).getResultIntent();
    }

    @Test
    public void shelfAddedIsSavedAndListed() {
        ShelfListActivity list = openShelfList();
        assertEquals(List.of("A", "B", "C"), listed(list));

        Intent added = editedShelf(list, "D");
        shadowOf(list).receiveResult(new Intent(list, ShelfEditActivity.class), Activity.RESULT_OK, added);
        waitFor(() -> listed(list).contains("D"));
        assertEquals(List.of("A", "B", "C", "D"), server.handler(BaseDataHandler.class).shelves);
        assertEquals(List.of("A", "B", "C", "D"), SpConfig.getInstance().getShelfList());
    }

    @Test
    public void emptyOrExistingShelfNameIsRefused() {
        ShelfListActivity list = openShelfList();
        list.findViewById(R.id.a).performClick();
        ShelfEditActivity edit = started(ShelfEditActivity.class);
        edit.findViewById(R.id.b).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入货架名称", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        Intent existing = editedShelf(list, "B");
        shadowOf(list).receiveResult(new Intent(list, ShelfEditActivity.class), Activity.RESULT_OK, existing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("货架B已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("A", "B", "C"), server.handler(BaseDataHandler.class).shelves);
        assertTrue(listed(list).contains("B"));
    }
}
