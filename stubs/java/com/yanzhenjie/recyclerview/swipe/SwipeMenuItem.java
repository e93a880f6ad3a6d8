// Stand-in for recyclerview-swipe (com.yanzhenjie.recyclerview.swipe.SwipeMenuItem), written from its caller
// (TagListActivity): one menu button's width and height in px, background colour, text, text colour and size (sp).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

public class SwipeMenuItem {
    private final Context context;
    int width, height;
    int backgroundColor = Color.LTGRAY;
    String text = "";
    int textColor = Color.BLACK;
    int textSize = 14;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setWidth(int px) {
        width = px;
        return this;
    }

    public SwipeMenuItem setHeight(int px) {
        height = px;
        return this;
    }

    public SwipeMenuItem setBackgroundColorResource(int colorRes) {
        backgroundColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setTextSize(int sp) {
        textSize = sp;
        return this;
    }
}
