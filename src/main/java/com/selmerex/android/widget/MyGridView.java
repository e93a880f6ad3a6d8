/*
 * A GridView that measures its height to fit all of its rows instead of a bounded viewport.
 */
package com.selmerex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
        public MyGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MyGridView(Context context) {
            super(context);
        }

        public MyGridView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * The limit is Integer.MAX_VALUE >> 2 = 536870911 because MeasureSpec keeps the mode in
         * the top two bits and the size in the lower 30; the width spec passes through unchanged.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // MeasureSpec.AT_MOST：View大小最多可达到指定的值
            // 对于定义的expand在gridview无效 此方法可让gridview显示完整
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }
