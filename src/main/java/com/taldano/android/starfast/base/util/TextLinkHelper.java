package com.taldano.android.starfast.base.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * Function:把TextView文字中的网址变为可点击链接
 */
public class TextLinkHelper {

    public interface LinkListener {
        void onLinkClick(String link);
    }

    /**
     * Makes every web address in the view's text clickable; a click hands the address to listener.
     */
    public static void bindLinks(TextView textView, LinkListener listener) {
        CharSequence text = textView.getText();
        SpannableString span = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        boolean found = false;
        while (matcher.find()) {
            final String link = matcher.group();
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onLinkClick(link);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        if (found) {
            textView.setText(span);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
