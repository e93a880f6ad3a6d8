/*
 * A composite row view that inflates a row layout into itself and keeps references to a left icon,
 * a left label, a right label and a right icon, which callers fill through setters. Every
 * constructor calls initView after the superclass constructor, so the four child references are
 * set before any setter can run. The two setLiLtRt overloads are shortcuts that fill several
 * children in one call.
 */
package com.selmerex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerex.android.AppResources;

/**
 * 定制一行
 */
public class LineLayout extends RelativeLayout {

    /**
     * Looked up once in initView and dereferenced by every setter, so the inflated layout must
     * contain all four ids or the setters throw a NullPointerException.
     */
    private ImageView leftImage;
    private ImageView rightImage;

    private TextView leftText;
    private TextView rightText;

    public LineLayout(Context context) {
        super(context);
        initView(context);
    }

    public LineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the row layout with this view as root, so its children are attached directly under
     * this RelativeLayout and findViewById on this finds them.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.item_line_layout, this);
        leftImage = (ImageView) findViewById(AppResources.IdRes.leftImage);
        leftText = (TextView) findViewById(AppResources.IdRes.leftText);
        rightImage= (ImageView) findViewById(AppResources.IdRes.rightImage);
        rightText = (TextView) findViewById(AppResources.IdRes.rightText);
    }

    public void setImageLeftSrc(int leftImageresId){
        this.leftImage.setImageResource(leftImageresId);
    }

    public void setTextLeftText(String text){
        this.leftText.setText(text);
    }

    public void setTextRightText(String text){
        this.rightText.setText(text);
    }
    public String getTextRightText(){return this.rightText.getText().toString();}
    public void setTextRightTextColor(int color){
        this.rightText.setTextColor(color);
    }

    public void setImageRightVisibility(boolean isVisible){
        // GONE rather than INVISIBLE, so a hidden right icon also frees its space in the row.
        this.rightImage.setVisibility(isVisible?VISIBLE:GONE);
    }

    public void setLiLtRt(int leftImageresId,String leftText,String rightText){
        setImageLeftSrc(leftImageresId);
        setTextLeftText(leftText);
        setTextRightText(rightText);
    }
    /**
     * Same as the three-argument form, plus the right icon's visibility, which the three-argument
     * form leaves unchanged.
     */
    public void setLiLtRt(int leftImageresId,String leftText,String rightText,boolean isVisible){
        setImageLeftSrc(leftImageresId);
        setTextLeftText(leftText);
        setTextRightText(rightText);
        setImageRightVisibility(isVisible);
    }
}
