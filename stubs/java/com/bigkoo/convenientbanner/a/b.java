// Stand-in for ConvenientBanner: com.bigkoo.convenientbanner.a.b, the page holder a banner page is made with,
// written from its caller (HomeFragment.BannerViewHolder).
package com.bigkoo.convenientbanner.a;

import android.content.Context;
import android.view.View;

public interface b<T> {
    /** Creates the page view. */
    View a(Context context);

    /** Fills the page view with the item at position. */
    void a(Context context, int position, T data);
}
