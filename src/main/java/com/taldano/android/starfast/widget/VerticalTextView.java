/*
 * Draws a single line of text turned on its side, running down or up the view. Size and colour
 * live in a TextPaint, while the text and direction live in fields; the setters request layout and
 * a redraw as needed. onMeasure measures the text once and reuses its bounds in two places. They
 * set the view's size with width and height swapped, and they give the offset onDraw uses to
 * centre the glyphs across the view.
 */
package com.taldano.android.starfast.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.taldano.android.starfast.ViewIds;

/**
 * 竖行控件
 */
public class VerticalTextView extends View {

    /**
     * Value 0 of the direction attribute. Any other value draws from bottom to top.
     */
    private static final int DIRECTION_TOP_TO_BOTTOM = 0;

    /**
     * Bounds of the whole text, filled in onMeasure and read by onDraw.
     */
    Rect textBounds = new Rect();

    private int direction;
    private String text;
    private TextPaint paint;

    public VerticalTextView(Context context) {
        super(context);
        initPaint();
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();

        // Attribute indexes as read here: 1 is the text, 3 the size, 2 the colour and 0 the
        // direction.
        TypedArray arr = context.obtainStyledAttributes(attrs, ViewIds.VerticalTextStyleables.VerticalTextView);

        CharSequence s = arr.getString(1);
        if (s != null) {
            text = s.toString();
        }

        // The size defaults to 15 px. A non-positive value keeps the 15 set in initPaint.
        int textSize = arr.getDimensionPixelOffset(3, 15);
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }
        int textColor = arr.getColor(2, 0xFF000000);
        paint.setColor(textColor);
        direction = arr.getInt(0, DIRECTION_TOP_TO_BOTTOM);
        arr.recycle();

        requestLayout();
        invalidate();
    }

    private void initPaint() {
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(15);
        paint.setColor(Color.BLACK);
        // Centre alignment makes drawTextOnPath centre the text along the path's length, which
        // here runs top to bottom.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    public void setTextSize(int px) {
        paint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    /**
     * Colour does not affect the size, so only a redraw is requested.
     */
    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // The text is rotated, so the view's width comes from the text's height and its height
        // from the text's width. For example, bounds of 120×20 under wrap_content give a 20×120
        // view.
        setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
    }

    private int measureHeight(int measureSpec) {
        int specModel = MeasureSpec.getMode(measureSpec);
        int mSize = MeasureSpec.getSize(measureSpec);
        int result = mSize;
        // Under EXACTLY the given size is used as is. Otherwise the text measure is used, capped
        // at the given size under AT_MOST.
        if (specModel != MeasureSpec.EXACTLY) {
            result = textBounds.height();
            if (specModel == MeasureSpec.AT_MOST) {
                result = Math.min(result, mSize);
            }
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int specModel = MeasureSpec.getMode(measureSpec);
        int mSize = MeasureSpec.getSize(measureSpec);
        int result = mSize;
        if (specModel != MeasureSpec.EXACTLY) {
            result = textBounds.width();
            if (specModel == MeasureSpec.AT_MOST) {
                result = Math.min(result, mSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int textHeight = getHeight();
        float hOffset = 0;
        float vOffset = 0;
        Path path = new Path();

        if (direction == DIRECTION_TOP_TO_BOTTOM) {
            // The path runs down the view at half the width less half the text height, and the
            // glyphs extend to one side of it. For example, width 40 and text height 20 put the
            // path at x=10 with the text centred across the view.
            hOffset = (getWidth() >> 1) - (textBounds.height() >> 1);
            vOffset = 0;
            path.moveTo(hOffset, vOffset);
            path.lineTo(hOffset, textHeight);
        } else {
            // Here the path runs upward from the bottom and the glyphs fall on the other side, so
            // the offset is added instead; width 40 and text height 20 give x=30.
            hOffset = (getWidth() >> 1) + (textBounds.height() >> 1);
            vOffset = textHeight;
            path.moveTo(hOffset, vOffset);
            path.lineTo(hOffset, 0);
        }
        // Offsets of 0 keep the baseline on the path itself.
        canvas.drawTextOnPath(text, path, 0, 0, paint);
    }
}
