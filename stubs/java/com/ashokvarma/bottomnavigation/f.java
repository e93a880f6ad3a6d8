// Stand-in for bottom-navigation-bar: com.ashokvarma.bottomnavigation.f, the badge settings MainActivity builds
// (animation duration in ms, colour resource id); MainActivity keeps them without showing a badge.
package com.ashokvarma.bottomnavigation;

public class f {
    /** Animation duration in milliseconds. */
    public f a(int durationMillis) {
        return this;
    }

    /** Badge colour resource id. */
    public f b(int colorRes) {
        return this;
    }
}
