package com.taldano.android.starfast.widget.phonefloat;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taldano.android.starfast.model.response.PhoneBookResModel;

/**
 * Function:来电时浮在屏幕上的快递信息条：显示来电号码对应的运单，点击关闭
 */
public class PhoneFloatingLayout extends FrameLayout {

    private final TextView textView;

    private PhoneBookResModel model;

    private long shownTime;

    public PhoneFloatingLayout(Context context, PhoneBookResModel model, long shownTime) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xCC000000);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        });
        setMainDataRefresh(model, "0", shownTime);
    }

    /**
     * Shows the waybill found for a later call; duration is the time since the bar first showed.
     */
    public void setMainDataRefresh(PhoneBookResModel model, String duration, long currentTime) {
        this.model = model;
        this.shownTime = currentTime;
        textView.setText(String.format("来电快递：%s", model.billCode));
    }

    public PhoneBookResModel getModel() {
        return model;
    }
}
