package com.taldano.android.starfast.widget.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * The scan frame drawn over a camera preview: four corner marks and, while it is visible, a line
 * sweeping from the top of the frame to the bottom.
 */
public class LaiquScanLine extends View {

    private static final long SWEEP_MILLIS = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animateLineVisible = true;
    private long sweepStart = -1;

    public LaiquScanLine(Context context) {
        this(context, null);
    }

    public LaiquScanLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * Colours the corners and the line.
     *
     * @param colorRes a colour resource id
     */
    public void setLineColor(int colorRes) {
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    /**
     * Shows or hides the sweeping line; the corners stay.
     */
    public void setAnimateLineVisible(boolean visible) {
        animateLineVisible = visible;
        sweepStart = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float corner = Math.min(w, h) / 8;
        canvas.drawLine(0, 0, corner, 0, paint);
        canvas.drawLine(0, 0, 0, corner, paint);
        canvas.drawLine(w, 0, w - corner, 0, paint);
        canvas.drawLine(w, 0, w, corner, paint);
        canvas.drawLine(0, h, corner, h, paint);
        canvas.drawLine(0, h, 0, h - corner, paint);
        canvas.drawLine(w, h, w - corner, h, paint);
        canvas.drawLine(w, h, w, h - corner, paint);
        if (animateLineVisible && h > 0) {
            long now = System.currentTimeMillis();
            if (sweepStart < 0) {
                sweepStart = now;
            }
            float y = h * ((now - sweepStart) % SWEEP_MILLIS) / SWEEP_MILLIS;
            canvas.drawLine(0, y, w, y, paint);
            postInvalidateDelayed(16);
        }
    }
}
