package com.selmerex.android.widget.ocrcamera.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.selmerex.android.widget.ocrcamera.OcrCropInfo;
import com.selmerex.android.widget.ocrcamera.cropper.cropwindow.edge.Edge;
import com.selmerex.android.widget.ocrcamera.cropper.cropwindow.handle.Handle;

/**
 * Shows a picture with a crop window the user drags by its corners, sides or middle, and cuts
 * the picture to that window. Guidelines: 0 never, 1 while dragging, 2 always.
 */
public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private final Rect imageRect = new Rect();
    private final Paint borderPaint = new Paint();
    private final Paint shadePaint = new Paint();
    private int guidelines = 1;
    private Handle pressedHandle;
    private float touchRadius;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        shadePaint.setColor(Color.argb(160, 0, 0, 0));
        touchRadius = 24 * context.getResources().getDisplayMetrics().density;
    }

    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setImageBitmap(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
        initCropWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            initCropWindow();
        }
    }

    /** The image's place in the view; the crop window starts a tenth inside it. */
    private void initCropWindow() {
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (getWidth() > 0 && getHeight() > 0) {
            Matrix matrix = new Matrix();
            matrix.setRectToRect(shown, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            matrix.mapRect(shown);
        }
        shown.round(imageRect);
        float insetX = imageRect.width() * 0.1f;
        float insetY = imageRect.height() * 0.1f;
        Edge.LEFT.setCoordinate(imageRect.left + insetX);
        Edge.TOP.setCoordinate(imageRect.top + insetY);
        Edge.RIGHT.setCoordinate(imageRect.right - insetX);
        Edge.BOTTOM.setCoordinate(imageRect.bottom - insetY);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float l = Edge.LEFT.getCoordinate(), t = Edge.TOP.getCoordinate();
        float r = Edge.RIGHT.getCoordinate(), b = Edge.BOTTOM.getCoordinate();
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, t, shadePaint);
        canvas.drawRect(imageRect.left, b, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, t, l, b, shadePaint);
        canvas.drawRect(r, t, imageRect.right, b, shadePaint);
        canvas.drawRect(l, t, r, b, borderPaint);
        if (guidelines == 2 || (guidelines == 1 && pressedHandle != null)) {
            float w = (r - l) / 3, h = (b - t) / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(l + w * i, t, l + w * i, b, borderPaint);
                canvas.drawLine(l, t + h * i, r, t + h * i, borderPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || bitmap == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedHandle = Handle.pressed(event.getX(), event.getY(), touchRadius);
                invalidate();
                return pressedHandle != null;
            case MotionEvent.ACTION_MOVE:
                if (pressedHandle != null) {
                    pressedHandle.updateCropWindow(event.getX(), event.getY(), imageRect, touchRadius / 2);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedHandle = null;
                invalidate();
                return true;
            default:
                return false;
        }
    }

    /** The part of the picture inside the crop window, with the window's edges in picture pixels. */
    public OcrCropInfo getCroppedImage() {
        float scale = bitmap.getWidth() / (float) imageRect.width();
        int left = clamp((Edge.LEFT.getCoordinate() - imageRect.left) * scale, bitmap.getWidth());
        int top = clamp((Edge.TOP.getCoordinate() - imageRect.top) * scale, bitmap.getHeight());
        int right = clamp((Edge.RIGHT.getCoordinate() - imageRect.left) * scale, bitmap.getWidth() + 1);
        int bottom = clamp((Edge.BOTTOM.getCoordinate() - imageRect.top) * scale, bitmap.getHeight() + 1);
        OcrCropInfo info = new OcrCropInfo();
        info.setBitmap(Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top)));
        info.setLeft(left);
        info.setTop(top);
        info.setRight(right);
        info.setBottom(bottom);
        return info;
    }

    private static int clamp(float value, int max) {
        return (int) Math.max(0, Math.min(max - 1, value));
    }
}
