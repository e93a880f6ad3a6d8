// Stand-in for recyclerview-swipe (com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener): told which menu
// item of which row was clicked (callers pass a lambda).
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge bridge);
}
