/*
 * Draws one tip bubble with a short string: a rounded shape in the background colour, with the
 * text drawn near its bottom. Colours and text size start from resource defaults and can be
 * replaced by XML attributes when the paints are built in the constructor. onMeasure records the
 * width, setText uses that size to place the text and asks for a redraw, and onDraw paints the
 * shape and then the text.
 */
package com.ixvoro.android.discovery.widget.quickSideBar.tipsview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixvoro.android.discovery.AppResources;

public class QuickSideBarTipsItemView extends View {
    private Paint textPaint;
    private Paint bgPaint;
    private float textSize;
    private int textColor;
    private int bgColor;

    private String text;
    private Path path = new Path();
    private RectF rect = new RectF();
    private int radius;
    private int width;
    private int height;
    private int textX;
    private int textY;

    public QuickSideBarTipsItemView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.text = "";
        readAttributes(context, attrs);
    }

    /**
     * Each value is resolved in two passes: the resource default first, then the styled attribute,
     * which falls back to that default. Paints are built only after both passes, so they get the
     * final values.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        /* defaults */
        textColor = context.getResources().getColor(android.R.color.black);
        bgColor = context.getResources().getColor(android.R.color.darker_gray);
        textSize = context.getResources().getDimension(AppResources.DimenRes.tipsTextSize);
        /* attributes */
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, AppResources.StyleableRes.QuickSideBarTipsView);
            textColor = a.getColor(AppResources.StyleableRes.QuickSideBarTipsView_textColor, textColor);
            bgColor = a.getColor(AppResources.StyleableRes.QuickSideBarTipsView_backgroundColor, bgColor);
            textSize = a.getDimension(AppResources.StyleableRes.QuickSideBarTipsView_textSize, textSize);
            a.recycle();
        }

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bgPaint.setColor(bgColor);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        // Height is forced equal to the measured width, so drawing and text placement assume a
        // square. The radius is half that side; for example, width 100 gives radius 50.
        height = width;
        radius = (int) (width * 0.5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Empty text draws nothing, so the view stays blank.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        canvas.drawColor(getResources().getColor(android.R.color.transparent));
        rect.set(0, 0, width, height);
        float[] radiusArray;
        // Radii come in pairs for the top-left, top-right, bottom-right and bottom-left corners.
        // Every corner is rounded except the bottom-right in left-to-right layouts and the
        // bottom-left in right-to-left ones.
        if (isRtl()) {
            radiusArray = new float[]{radius, radius, radius, radius, radius, radius, 0, 0};
        } else {
            radiusArray = new float[]{radius, radius, radius, radius, 0, 0, radius, radius};
        }
        path.reset();
        path.addRoundRect(rect, radiusArray, Path.Direction.CW);
        canvas.drawPath(path, bgPaint);

        canvas.drawText(text, textX, textY, textPaint);
    }

    /**
     * Text must be non-null, since its length is read. Placement uses the current width and
     * height, so a call before the first measure sees zeros. Example: width 100 and text bounds 40
     * by 20 give textX 30 and baseline 80.
     */
    public void setText(String text) {
        this.text = text;
        Rect textBounds = new Rect();
        textPaint.getTextBounds(this.text, 0, this.text.length(), textBounds);

        textX = (int) ((width - textBounds.width()) * 0.5);
        textY = height - textBounds.height();

        invalidate();
    }


    /**
     * Layout direction is read only on API 17 and above; older devices always count as
     * left-to-right.
     */
    public boolean isRtl(){
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && getContext().getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
    }
}
