/*
 * Overlay that shows two frame rates as text in its top-left corner, one fed by onFrame calls and
 * one by onAnalysis calls, each measured by its own FrameAnalyser. Each draw schedules another
 * redraw 32 ms later, so the numbers refresh continuously, and reset clears both histories.
 */
package com.ixvoro.android.zview.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.Locale;

/**
 * 渲染两个帧率。
 * 1、Frame Fps：业务拿到帧数据的帧率
 * 2、Analysis Fps：业务分析帧数据的帧率
 */
final class FpsOverlayView extends OverlayView {
    /**
     * The Paint object for painting the FPS text.
     */
    private Paint mFpsTextPaint = null;

    private final FrameAnalyser mOnFrameAnalyser = new FrameAnalyser("Frame");
    private final FrameAnalyser mOnAnalysisAnalyser = new FrameAnalyser("Analysis");

    public FpsOverlayView(Context context) {
        this(context, null);
    }

    public FpsOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FpsOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDrawer(this::drawFpsText);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Schedules the next redraw, giving about 31 refreshes per second without any outside
        // trigger.
        postInvalidateDelayed(32);
    }

    /**
     * 每次收到帧数据。
     */
    public void onFrame() {
        mOnFrameAnalyser.onFrame();
    }

    /**
     * 每次分析完一帧。
     */
    public void onAnalysis() {
        mOnAnalysisAnalyser.onFrame();
    }

    public void reset() {
        mOnFrameAnalyser.reset();
        mOnAnalysisAnalyser.reset();
    }

    private void drawFpsText(Canvas canvas) {
        Paint textPaint = getFpsTextPaint();
        // Baselines sit at one and two text sizes below the top, so the first line fits just
        // inside the top edge and the second line sits directly below it.
        canvas.drawText(
                String.format(Locale.ENGLISH, "Frame FPS: %.1f", mOnFrameAnalyser.getFps()),
                0, // left
                textPaint.getTextSize(),
                textPaint
        );
        canvas.drawText(
                String.format(Locale.ENGLISH, "Analysis FPS: %.1f", mOnAnalysisAnalyser.getFps()),
                0, // left
                textPaint.getTextSize() * 2,
                textPaint
        );
    }

    /**
     * Builds the paint lazily on first draw and caches it. The 12sp size is converted to pixels
     * with the current display metrics, so the text scales with the user's font setting.
     */
    private Paint getFpsTextPaint() {
        Paint fpsTextPaint = mFpsTextPaint;
        if (fpsTextPaint != null) {
            return fpsTextPaint;
        }
        fpsTextPaint = new Paint();
        fpsTextPaint.setStyle(Paint.Style.FILL);
        fpsTextPaint.setColor(Color.WHITE);
        fpsTextPaint.setStrokeWidth(10);
        fpsTextPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                12,
                getResources().getDisplayMetrics()
        ));
        mFpsTextPaint = fpsTextPaint;
        return fpsTextPaint;
    }

}
