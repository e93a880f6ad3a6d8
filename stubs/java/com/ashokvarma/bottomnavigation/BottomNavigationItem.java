// Stand-in for bottom-navigation-bar (com.ashokvarma.bottomnavigation.BottomNavigationItem), written from its caller
// (MainActivity): a tab with a title, the icon shown while selected and the icon shown otherwise.
package com.ashokvarma.bottomnavigation;

public class BottomNavigationItem {
    final int activeIconRes;
    final String title;
    int inactiveIconRes;

    public BottomNavigationItem(int activeIconRes, String title) {
        this.activeIconRes = activeIconRes;
        this.inactiveIconRes = activeIconRes;
        this.title = title;
    }

    /** The icon shown while the tab is not selected. */
    public BottomNavigationItem setInactiveIconResource(int inactiveIconRes) {
        this.inactiveIconRes = inactiveIconRes;
        return this;
    }
}
