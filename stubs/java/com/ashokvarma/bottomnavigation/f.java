// Stand-in for bottom-navigation-bar: com.ashokvarma.bottomnavigation.f, the badge settings MainActivity builds
// (animation duration in ms, colour resource id).
package com.ashokvarma.bottomnavigation;

public class f {
    int animationDuration = 200;
    int colorRes;

    /** Animation duration in milliseconds. */
    public f a(int durationMillis) {
        this.animationDuration = durationMillis;
        return this;
    }

    /** Badge colour resource id. */
    public f b(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }
}
