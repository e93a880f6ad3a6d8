package com.taldano.android.starfast.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Function:数字变化时从旧值滚动到新值的文本
 */
public class AnimateNumView extends AppCompatTextView {

    private static final long DURATION = 600;

    private int count;

    private ValueAnimator animator;

    public AnimateNumView(Context context) {
        super(context);
    }

    public AnimateNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts from the number shown to count; the text ends on count.
     */
    public void showCount(int count) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(this.count, count);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> setText(String.valueOf(a.getAnimatedValue())));
        this.count = count;
        setText(String.valueOf(count));
        animator.start();
    }
}
