package com.taldano.android.starfast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Function:在第一页继续右滑、在最后一页继续左滑(超过宽度的1/4)时通知监听者的ViewPager
 */
public class BoundarySlidingViewPager extends ViewPager {

    public interface OnBoundarySlidingListener {
        void onRightSliding();

        void onLeftSliding();
    }

    private OnBoundarySlidingListener listener;

    private float downX;

    public BoundarySlidingViewPager(Context context) {
        super(context);
    }

    public BoundarySlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBoundarySlidingListener(OnBoundarySlidingListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && listener != null && getAdapter() != null) {
            float dx = ev.getX() - downX;
            float threshold = getWidth() / 4f;
            if (dx > threshold && getCurrentItem() == 0) {
                listener.onRightSliding();
            } else if (-dx > threshold && getCurrentItem() == getAdapter().getCount() - 1) {
                listener.onLeftSliding();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
