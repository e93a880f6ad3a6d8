package com.selmerex.android.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The names of the regions to pick from, one cell each.
 */
public class AreaAdapter extends ArrayAdapter<String> {
    public AreaAdapter(Context context, String[] names) {
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
