// Stand-in for NewbieGuide (com.app.hubert.guide.lifecycle.V4ListenerFragment), written from its caller
// (HomeFragment): an invisible child fragment that passes its lifecycle on to the callbacks set with
// setFragmentLifecycle.
package com.app.hubert.guide.lifecycle;

import androidx.fragment.app.Fragment;

public class V4ListenerFragment extends Fragment {

    private FragmentLifecycleAdapter lifecycle;

    public void setFragmentLifecycle(FragmentLifecycleAdapter lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifecycle != null) {
            lifecycle.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycle != null) {
            lifecycle.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecycle != null) {
            lifecycle.onDestroy();
        }
    }
}
