package com.taldano.android.starfast.ui.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.CodeRule;
import com.taldano.android.starfast.base.greendao.helper.CodeRuleDao2;
import com.taldano.android.starfast.ui.my.setting.rulemanage.CodeRuleManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.BaseDataHandler;
import standin.server.ShelfHandler;

/** The station's pickup-code rules chosen in the settings are saved on the server and kept. */
@RunWith(RobolectricTestRunner.class)
public class CodeRuleTest extends StationTestBase {

    @Before
    public void adminWithRules() {
        // the site's rules as the login sync keeps them
        List<CodeRule> rules = new ArrayList<>();
        String[][] stored = {{"ruleAutoIncrease", "货架号+递增", "1"}, {"ruleDateIncrease", "日期+递增", "0"}};
        for (String[] r : stored) {
            CodeRule rule = new CodeRule();
            rule.key = r[0];
            rule.name = r[1];
            rule.isSelect = "1".equals(r[2]);
            rule.useSeparator = 1;
            rules.add(rule);
        }
        CodeRuleDao2.insertOrReplaceList(rules);
    }

    /** The screen the settings' rule row opens (its route is in the "my" table, not in the build yet). */
    private CodeRuleManageActivity openRules() {
        CodeRuleManageActivity screen = launch(CodeRuleManageActivity.class);
        // the repeat switch's state read: its loading dialog closed
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    /** The row of the rule named, or the footer (the repeated-code switch) for null. */
    private static View row(CodeRuleManageActivity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.b);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.f);
            if (name == null ? title == null : title != null && name.equals(title.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void chosenRulesAreSavedAndKept() {
        CodeRuleManageActivity screen = openRules();
        waitFor(() -> "未开启".equals(text(row(screen, null), R.id.c)));
        row(screen, "日期+递增").findViewById(R.id.b).performClick();
        screen.findViewById(R.id.a).performClick();
        waitFor(screen::isFinishing);

        assertEquals("编号规则保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(CodeRuleDao2.getByKey("ruleDateIncrease").isSelect);
        Map<String, Object> saved = server.handler(BaseDataHandler.class).codeRules.get(1);
        assertEquals("dateIncrease", saved.get("key"));
        assertEquals(1, saved.get("isSelect"));
    }

    @Test
    public void noRuleChosenIsRefusedAndTheRepeatSwitchTurnsOn() {
        CodeRuleManageActivity screen = openRules();
        row(screen, "货架号+递增").findViewById(R.id.b).performClick();
        screen.findViewById(R.id.a).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请至少选择一种编号规则", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(CodeRuleDao2.getByKey("ruleAutoIncrease").isSelect);

        row(screen, null).findViewById(R.id.a).performClick();
        waitFor(() -> "已开启".equals(text(row(screen, null), R.id.c)));
        assertEquals(1, server.handler(ShelfHandler.class).repeatSwitch);
    }
}
