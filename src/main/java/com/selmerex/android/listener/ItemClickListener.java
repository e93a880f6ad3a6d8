/*
 * Callbacks for a clicked item with its view and for a selected item.
 */
package com.selmerex.android.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(Object obj, View view);

    void onSelected(Object obj);
}
