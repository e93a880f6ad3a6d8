package com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.measure;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Reads the margins a header view asks for. */
public class HeaderMeasurer {

    /** Puts the view's margins into margins, or zeros when it has none. */
    public void initMargins(Rect margins, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            margins.set(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin,
                    marginParams.bottomMargin);
        } else {
            margins.set(0, 0, 0, 0);
        }
    }
}
