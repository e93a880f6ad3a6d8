// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.holder.Holder), the page holder a banner page is made
// with, written from its caller (HomeFragment.BannerViewHolder).
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    /** Creates the page view. */
    View createView(Context context);

    /** Fills the page view with the item at position. */
    void UpdateUI(Context context, int position, T data);
}
