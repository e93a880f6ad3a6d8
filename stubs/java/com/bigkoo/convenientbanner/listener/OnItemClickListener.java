// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.listener.OnItemClickListener): told the position of a
// clicked banner page (callers pass a lambda).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
