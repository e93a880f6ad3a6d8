package com.ixvoro.android.floatlibrary.rxpermission;

import androidx.fragment.app.Fragment;

/**
 * The headless fragment the permission requests of the float window run in; it sits in the
 * fragment manager ahead of a screen's own fragments.
 */
public class RxPermissionsFragment extends Fragment {
}
