/*
 * A RelativeLayout that inflates a fixed layout into itself and exposes setters for its two text
 * views. Every constructor calls initView, so both views are found before any setter can run.
 */
package com.selmerex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerex.android.AppResources;

public class TwoTextViewRightArrowLayout extends RelativeLayout {

    private TextView firstText;
    private TextView secondText;

    public TwoTextViewRightArrowLayout(Context context) {
        super(context);
        initView(context);
    }

    public TwoTextViewRightArrowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TwoTextViewRightArrowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated views directly to this layout, which is
        // why findViewById can find them right after.
        inflater.inflate(AppResources.LayoutRes.two_text_view_right_arrow_layout, this);
        firstText = (TextView) findViewById(AppResources.IdRes.first_text);
        secondText = (TextView) findViewById(AppResources.IdRes.second_text);
    }

    public void setFirstText(String first) {
        firstText.setText(first);
    }

    public void setSecondText(String second) {
        secondText.setText(second);
    }
}
