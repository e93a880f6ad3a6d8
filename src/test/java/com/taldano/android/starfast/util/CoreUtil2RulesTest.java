package com.taldano.android.starfast.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ListPopItemBinding;
import com.taldano.android.starfast.model.response.ProblemDesProblemModel;
import com.taldano.android.starfast.widget.ChoiceDialog;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rules the inbound, outbound and list screens rest on: pickup codes, shelf order, scan-rate
 * checks, scanned bill codes, the list adapter's empty/failed/footer rows and the choice list.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreUtil2RulesTest {

    @Test
    public void pickupCodeJoinsShelfAndNumber() {
        assertEquals("A-12", ShelfUtils.buildGoodsNumber("A", "12"));
        assertEquals("A12", ShelfUtils.buildGoodsNumber("A", "12", false));
        assertEquals("12", ShelfUtils.buildGoodsNumber("", "12"));
        assertEquals("A", ShelfUtils.buildGoodsNumber("A", null));
        assertTrue(ShelfUtils.isSameCode("a-12", "A-12 "));
        assertFalse(ShelfUtils.isSameCode("A-12", "A-13"));
    }

    @Test
    public void shelvesSortByTheirNumbers() {
        List<String> shelves = new ArrayList<>(Arrays.asList("B1", "A10", "A2", "A1"));
        shelves.sort(new ShelfUtils.NameComparator());
        assertEquals(Arrays.asList("A1", "A2", "A10", "B1"), shelves);
    }

    @Test
    public void scanRateReachesTheMinimumOnlyWhenReadable() {
        assertTrue(ShelfUtils.isRateReached("0.85", 0.8f));
        assertTrue(ShelfUtils.isRateReached("0.8", 0.8f));
        assertFalse(ShelfUtils.isRateReached("0.79", 0.8f));
        assertFalse(ShelfUtils.isRateReached(null, 0.8f));
        assertFalse(ShelfUtils.isRateReached("--", 0.8f));
    }

    @Test
    public void scannedBillCodeIsCleanedAndCountsAreSpoken() {
        assertEquals("YT1234", ShelfUtils.formatBillCode(" yt 12\u200B34 "));
        assertEquals("", ShelfUtils.formatBillCode(null));
        assertEquals("两", ShelfUtils.toCountText(2));
        assertEquals("3", ShelfUtils.toCountText(3));
    }

    @Test
    public void listShowsEmptyFailedAndFooterRows() {
        BindingAdapter<ListPopItemBinding> adapter = new BindingAdapter<ListPopItemBinding>(R.layout.list_pop_item) {
            @Override
            public void onBindView(ListPopItemBinding binding, int position) {
            }
        };
        assertEquals(1, adapter.getItemCount());
        adapter.setLoadFailed(true);
        assertEquals(2, adapter.getItemViewType(0));
        adapter.setData(Arrays.asList("a", "b"));
        assertEquals(2, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        adapter.setShowFooter(true);
        assertEquals(3, adapter.getItemCount());
        assertEquals(3, adapter.getItemViewType(2));
        assertEquals(null, adapter.getItem(5));
        adapter.setData(null);
        adapter.showEmpty(false);
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void choiceListMarksTheGivenTemplateAndReportsThePick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProblemDesProblemModel first = new ProblemDesProblemModel();
        first.templateId = "7";
        first.templateName = "破损";
        ProblemDesProblemModel second = new ProblemDesProblemModel();
        second.templateId = "9";
        second.templateName = "少件";
        Object[] picked = new Object[1];
        ChoiceDialog dialog = new ChoiceDialog(activity).setTitle("请选择模版名称").setSelectedId("9")
                .setItems(Arrays.asList(first, second), (position, item) -> picked[0] = item);
        dialog.show();
        ListView listView = ShadowDialog.getLatestDialog().findViewById(R.id.lv_choice);
        assertEquals(1, listView.getCheckedItemPosition());
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        assertEquals(first, picked[0]);
        assertFalse(dialog.isShowing());
    }
}
