package com.taldano.android.starfast.widget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Function:竖直列表布局，列表高度随内容增长但不超过给定高度(dp)，超过后在列表内滚动
 */
public class MaxHeightLayoutManager extends LinearLayoutManager {

    private final int maxHeightPx;

    public MaxHeightLayoutManager(Context context, int maxHeightDp) {
        super(context);
        this.maxHeightPx = (int) (maxHeightDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        int size = View.MeasureSpec.getMode(hSpec) == View.MeasureSpec.UNSPECIFIED ? maxHeightPx
                : Math.min(maxHeightPx, View.MeasureSpec.getSize(hSpec));
        super.setMeasuredDimension(childrenBounds, wSpec, View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST));
    }
}
