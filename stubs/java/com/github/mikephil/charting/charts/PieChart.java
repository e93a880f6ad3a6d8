// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.PieChart), written from its caller
// (WeChatAttentionActivity): draws the data set as pie slices (optionally as percentages of their sum), a hole with
// a centre text and a see-through ring, slice labels and values and a legend; the slices grow in with
// animateY, a drag turns the pie and a tap highlights the slice under the finger.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {

    private PieData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean usePercentValues, drawSliceText = true, drawHole = true, drawCenterText = true;
    private boolean rotationEnabled = true, highlightPerTap = true;
    private CharSequence centerText = "";
    private int holeColor = Color.WHITE, transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;
    private float holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float dragDecelerationFrictionCoef = 0.9f;
    private final float[] extraOffsets = new float[4];
    private float phase = 1f;
    private int highlighted = -1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private float lastTouchAngle;
    private boolean dragged;
    private float spin;
    private final Runnable spinner = new Runnable() {
        @Override
        public void run() {
            rotationAngle += spin;
            spin *= dragDecelerationFrictionCoef;
            invalidate();
            if (Math.abs(spin) > 0.1f) {
                postOnAnimation(this);
            }
        }
    };

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Space kept free around the chart, in dp: left, top, right, bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    /** How much of a turn's speed is kept after the finger lifts (0 stops at once, 1 never slows down). */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** See-through ring radius in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sp) {
        entryLabelTextSize = sp;
    }

    /** Highlights the given entries' slices; null or empty clears the highlight. */
    public void highlightValues(PieEntry[] entries) {
        highlighted = -1;
        if (entries != null && entries.length > 0 && data != null) {
            highlighted = data.getDataSet().getEntries().indexOf(entries[0]);
        }
        invalidate();
    }

    /** Lets the slices grow in over durationMillis along the easing curve. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing::apply);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }

    private float total(List<PieEntry> entries) {
        float sum = 0;
        for (PieEntry entry : entries) {
            sum += Math.abs(entry.getValue());
        }
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float legendHeight = legend.isEnabled() && data != null ? sp(14) + dp(8) : 0;
        float left = dp(extraOffsets[0]), top = dp(extraOffsets[1]);
        float right = getWidth() - dp(extraOffsets[2]), bottom = getHeight() - dp(extraOffsets[3]) - legendHeight;
        float shift = data != null ? dp(data.getDataSet().getSelectionShift()) : 0;
        float radius = Math.max(0, Math.min(right - left, bottom - top) / 2 - shift);
        float cx = (left + right) / 2, cy = (top + bottom) / 2;

        if (data != null && !data.getDataSet().getEntries().isEmpty()) {
            PieDataSet set = data.getDataSet();
            List<PieEntry> entries = set.getEntries();
            float sum = total(entries);
            float angle = rotationAngle;
            for (int k = 0; k < entries.size(); k++) {
                float value = Math.abs(entries.get(k).getValue());
                float sweep = sum == 0 ? 0 : value / sum * 360f * phase;
                float mid = (float) Math.toRadians(angle + sweep / 2);
                float offset = k == highlighted ? shift : 0;
                float ox = (float) Math.cos(mid) * offset, oy = (float) Math.sin(mid) * offset;
                box.set(cx - radius + ox, cy - radius + oy, cx + radius + ox, cy + radius + oy);
                float gap = radius == 0 ? 0 : (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(k));
                if (sweep > gap) {
                    canvas.drawArc(box, angle + gap / 2, sweep - gap, true, paint);
                }
                if (sweep > 0) {
                    float labelRadius = drawHole ? radius * (1 + holeRadius / 100f) / 2 : radius * 0.7f;
                    float lx = cx + ox + (float) Math.cos(mid) * labelRadius;
                    float ly = cy + oy + (float) Math.sin(mid) * labelRadius;
                    float shown = usePercentValues && sum != 0 ? value / sum * 100f : entries.get(k).getValue();
                    paint.setColor(data.getValueTextColor());
                    paint.setTextSize(sp(data.getValueTextSize()));
                    canvas.drawText(data.format(shown), lx, ly + (drawSliceText ? sp(entryLabelTextSize) : 0), paint);
                    if (drawSliceText && entries.get(k).getLabel() != null) {
                        paint.setColor(entryLabelColor);
                        paint.setTextSize(sp(entryLabelTextSize));
                        canvas.drawText(entries.get(k).getLabel(), lx, ly, paint);
                    }
                }
                angle += sweep;
            }
            if (legend.isEnabled()) {
                drawLegend(canvas, set, getHeight() - dp(extraOffsets[3]) - dp(4));
            }
        }
        if (drawHole) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
            if (drawCenterText && centerText.length() > 0) {
                paint.setColor(Color.BLACK);
                paint.setTextSize(sp(12));
                canvas.drawText(centerText.toString(), cx, cy + sp(4), paint);
            }
        }
    }

    private void drawLegend(Canvas canvas, PieDataSet set, float baseline) {
        paint.setTextSize(sp(11));
        paint.setTextAlign(Paint.Align.LEFT);
        float x = dp(4), square = sp(8);
        for (int k = 0; k < set.getEntries().size(); k++) {
            String label = String.valueOf(set.getEntries().get(k).getLabel());
            paint.setColor(set.getColor(k));
            canvas.drawRect(x, baseline - square, x + square, baseline, paint);
            x += square + dp(3);
            paint.setColor(Color.BLACK);
            canvas.drawText(label, x, baseline, paint);
            x += paint.measureText(label) + dp(8);
        }
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float touchAngle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
    }

    private int sliceAt(float x, float y) {
        if (data == null) {
            return -1;
        }
        List<PieEntry> entries = data.getDataSet().getEntries();
        float sum = total(entries);
        float angle = ((touchAngle(x, y) - rotationAngle) % 360 + 360) % 360;
        float start = 0;
        for (int k = 0; k < entries.size(); k++) {
            float sweep = sum == 0 ? 0 : Math.abs(entries.get(k).getValue()) / sum * 360f;
            if (angle >= start && angle < start + sweep) {
                return k;
            }
            start += sweep;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchAngle = touchAngle(event.getX(), event.getY());
                dragged = false;
                removeCallbacks(spinner);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled) {
                    float now = touchAngle(event.getX(), event.getY());
                    float delta = now - lastTouchAngle;
                    if (Math.abs(delta) > 2) {
                        dragged = true;
                    }
                    rotationAngle += delta;
                    spin = delta;
                    lastTouchAngle = now;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    postOnAnimation(spinner);
                } else if (highlightPerTap) {
                    int slice = sliceAt(event.getX(), event.getY());
                    highlighted = slice == highlighted ? -1 : slice;
                    invalidate();
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
