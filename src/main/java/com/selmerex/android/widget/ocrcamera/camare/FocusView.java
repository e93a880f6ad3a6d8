package com.selmerex.android.widget.ocrcamera.camare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The square the camera preview shows while it focuses: white while focusing, green once the
 * camera reports focus, hidden otherwise.
 */
public class FocusView extends View {
    private final Paint paint = new Paint();

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        setVisibility(INVISIBLE);
    }

    public void beginFocus() {
        paint.setColor(Color.WHITE);
        setVisibility(VISIBLE);
        invalidate();
    }

    public void endFocus(boolean success) {
        paint.setColor(success ? Color.GREEN : Color.RED);
        invalidate();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(INVISIBLE);
            }
        }, 500);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float side = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        canvas.drawRect(cx - side, cy - side, cx + side, cy + side, paint);
    }
}
