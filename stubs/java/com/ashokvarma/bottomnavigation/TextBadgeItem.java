// Stand-in for bottom-navigation-bar (com.ashokvarma.bottomnavigation.TextBadgeItem), the badge settings
// MainActivity builds (animation duration in ms, colour resource id); MainActivity keeps them without showing a badge.
package com.ashokvarma.bottomnavigation;

public class TextBadgeItem {
    /** Animation duration in milliseconds. */
    public TextBadgeItem setAnimationDuration(int durationMillis) {
        return this;
    }

    /** Badge colour resource id. */
    public TextBadgeItem setBackgroundColorResource(int colorRes) {
        return this;
    }
}
