// Stand-in for MPAndroidChart (com.github.mikephil.charting.animation.Easing), written from its caller
// (WeChatAttentionActivity): the easing curves an animation can follow.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInOutQuad;

        /** Progress along the curve for a time fraction t in [0, 1]. */
        public float apply(float t) {
            if (this == Linear) {
                return t;
            }
            return t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
        }
    }
}
