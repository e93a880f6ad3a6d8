/*
 * A View that hands its drawing to a Drawer set by the caller, and which CameraView lays out over
 * the analysis region. requestRedraw invalidates directly on the main thread and posts the
 * invalidation from any other thread, so redraws can be requested from the analysis thread.
 */
package com.ixvoro.android.zview.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.ixvoro.android.zview.core.ZLog;

public class OverlayView extends View {
    public interface Drawer {
        void onDraw(Canvas canvas);
    }

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Drawer drawer;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Exceptions from the drawer are logged instead of being thrown out of the draw pass.
        if (drawer != null) {
            try {
                drawer.onDraw(canvas);
            } catch (Exception e) {
                ZLog.e("OverlayView", "onDraw error", e);
            }
        }
    }

    /**
     * Setting a drawer does not trigger a redraw, so call requestRedraw afterwards.
     */
    public void setDrawer(Drawer drawer) {
        this.drawer = drawer;
    }

    public void requestRedraw() {
        // invalidate() is used only when the calling thread is the main looper. Other threads go
        // through postInvalidate().
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }
}
