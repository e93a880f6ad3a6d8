package com.ixvoro.android.floatlibrary.rxpermission;

import androidx.fragment.app.Fragment;

/**
 * The headless fragment through which the floating views ask for runtime permissions; it sits
 * ahead of a screen's own fragments.
 */
public class RxPermissionsFragment extends Fragment {
}
