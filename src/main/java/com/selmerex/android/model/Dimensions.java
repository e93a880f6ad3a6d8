/*
 * Mutable width and height pair, both starting at zero; the fields are package-private, so
 * same-package code can set them directly.
 */
package com.selmerex.android.model;

public class Dimensions {

    int width;
    int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
