/*
 * A WebView whose constructors pass the context through wrapContext first. On API 21 and 22 the
 * context is replaced by one created from a new, empty Configuration; on API 20 or lower and on 23
 * or higher it is used unchanged.
 */
package com.selmerex.android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class XWebView extends WebView {

    public XWebView(Context context) {
        super(wrapContext(context));
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    public XWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
    }

    public static Context wrapContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Configuration configuration = new Configuration();
            context = context.createConfigurationContext(configuration);
        }
        return context;
    }
}
