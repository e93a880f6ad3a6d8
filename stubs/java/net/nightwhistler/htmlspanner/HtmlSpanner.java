// Stand-in for HtmlSpanner (net.nightwhistler.htmlspanner.HtmlSpanner), written from its caller (HomeFragment):
// turns an HTML snippet into styled text, handing the work on to android.text.Html.
package net.nightwhistler.htmlspanner;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;

public class HtmlSpanner {
    public Spannable fromHtml(String html) {
        return new SpannableString(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
    }
}
