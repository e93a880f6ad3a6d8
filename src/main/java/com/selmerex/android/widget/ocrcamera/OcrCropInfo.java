/*
 * Mutable holder for a bitmap and four crop edge values; the edges can be set but have no getters
 * here, so only the bitmap can be read back.
 */
package com.selmerex.android.widget.ocrcamera;

import android.graphics.Bitmap;

public class OcrCropInfo {
    private Bitmap bitmap;

    /**
     * Each edge stays 0 until it is set.
     */
    private float left,top,right,bottom;

    /**
     * 获取bitmap
     * @return bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * 设置bitmap
     * @param bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
