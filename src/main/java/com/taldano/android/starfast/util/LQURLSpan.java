/*
 * Makes link text open its URL in the in-app web screen through a route, and lets callers turn off
 * the link underline.
 */
package com.taldano.android.starfast.util;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.base.permission.CollectionUtils;
/**
 * 点击后在 BestWebActivity 中打开链接的 URLSpan，可设置是否显示下划线
 */
public class LQURLSpan extends URLSpan {

    public LQURLSpan(String url) {
        super(url);
    }

    private boolean useUnderLine = true;

    public LQURLSpan setUseUnderLine(boolean useUnderLine) {
        this.useUnderLine = useUnderLine;
        return this;
    }

    @Override
    public void onClick(View widget) {
        // Drops the click when isFastClick returns true, so that tap does not navigate.
        if(CollectionUtils.isFastClick()){
            return;
        }
        // The span's URL is passed as the url extra of the route, not opened by the default
        // URLSpan handler.
        Router.build("/web/BestWebActivity")
                .withString("url", getURL())
                .navigation();
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Set after super, which applies the link color and an underline, so this value overrides
        // the default underline.
        ds.setUnderlineText(useUnderLine);
    }
}
