// Stand-in for bottom-navigation-bar (com.ashokvarma.bottomnavigation.BottomNavigationBar), written from its caller
// (MainActivity): a row of tabs (icon over title) built from the added items; the selected
// tab shows its active icon and colour, and selecting a tab (by touch or by selectTab(position)) tells the listener.
package com.ashokvarma.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBar extends FrameLayout {

    /** Told which tab was selected, left or selected again. */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    /** Mode 2 shows the title of the selected tab only; other modes show every title. */
    public static final int MODE_SHIFTING = 2;

    private final LinearLayout row;
    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<LinearLayout> tabs = new ArrayList<>();
    private int mode;
    private int activeColorRes, inactiveColorRes;
    private int firstSelected;
    private int selected = -1;
    private OnTabSelectedListener listener;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the mode (see MODE_SHIFTING). */
    public BottomNavigationBar setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /** Sets the background style; this stand-in draws one style, the bar's own background. */
    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        return this;
    }

    /** Colour resource of the selected tab. */
    public BottomNavigationBar setActiveColor(int colorRes) {
        this.activeColorRes = colorRes;
        return this;
    }

    /** Colour resource of the other tabs. */
    public BottomNavigationBar setInActiveColor(int colorRes) {
        this.inactiveColorRes = colorRes;
        return this;
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    /** The tab selected when the bar is built. */
    public BottomNavigationBar setFirstSelectedPosition(int position) {
        this.firstSelected = position;
        return this;
    }

    public void setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Builds the tabs from the added items. */
    public void initialise() {
        row.removeAllViews();
        tabs.clear();
        float density = getResources().getDisplayMetrics().density;
        for (int k = 0; k < items.size(); k++) {
            final int position = k;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, (int) (6 * density), 0, (int) (6 * density));
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setText(items.get(k).title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(v -> select(position, true));
            row.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }
        selected = -1;
        if (!items.isEmpty()) {
            select(Math.max(0, Math.min(firstSelected, items.size() - 1)), false);
        }
    }

    /** Selects the tab at position and tells the listener. */
    public void selectTab(int position) {
        select(position, true);
    }

    private void select(int position, boolean notify) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        int previous = selected;
        selected = position;
        for (int k = 0; k < tabs.size(); k++) {
            boolean active = k == position;
            BottomNavigationItem item = items.get(k);
            ImageView icon = (ImageView) tabs.get(k).getChildAt(0);
            TextView title = (TextView) tabs.get(k).getChildAt(1);
            icon.setImageResource(active ? item.activeIconRes : item.inactiveIconRes);
            int colorRes = active ? activeColorRes : inactiveColorRes;
            if (colorRes != 0) {
                title.setTextColor(ContextCompat.getColor(getContext(), colorRes));
            }
            title.setVisibility(mode == MODE_SHIFTING && !active ? GONE : VISIBLE);
            tabs.get(k).setSelected(active);
        }
        if (!notify || listener == null) {
            return;
        }
        if (previous == position) {
            listener.onTabReselected(position);
        } else {
            if (previous >= 0) {
                listener.onTabUnselected(previous);
            }
            listener.onTabSelected(position);
        }
    }
}
