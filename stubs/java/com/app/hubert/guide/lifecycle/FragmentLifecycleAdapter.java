// Stand-in for NewbieGuide (com.app.hubert.guide.lifecycle.FragmentLifecycleAdapter), the lifecycle callbacks a
// V4ListenerFragment passes on; every callback does nothing unless overridden (HomeFragment hands in an empty one).
package com.app.hubert.guide.lifecycle;

public class FragmentLifecycleAdapter {
    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
