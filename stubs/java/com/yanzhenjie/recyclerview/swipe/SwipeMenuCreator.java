// Stand-in for recyclerview-swipe (com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator): fills the left and right
// menus of a row of the given view type (callers pass a lambda).
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
