/*
 * Draws a divider drawable below every attached RecyclerView child and reserves room for it.
 * getItemOffsets adds dividerHeight pixels under each item, and onDrawOver paints the drawable
 * across the padded width starting at the child's bottom edge plus its bottom margin, so both
 * methods depend on the same height.
 */
package com.selmerex.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selmerex.android.AppResources;

public class CutLineItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight;

    public CutLineItemDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, AppResources.DrawableRes.cut_line);
        // The height is one raw pixel, not density-scaled, whatever the drawable's own size.
        dividerHeight = 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever the superclass set, reserving space only at the bottom.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int dividerLeft = parent.getPaddingLeft();
        int dividerRight = parent.getWidth() - parent.getPaddingRight();

        // Only currently attached children are drawn, and the last item also gets a divider.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();

            int dividerTop = childView.getBottom() + params.bottomMargin;
            int dividerBottom = dividerTop + dividerHeight;

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);
        }
    }
}
