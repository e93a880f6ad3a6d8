/*
 * Holds resource ids in static final constants assigned in static initializers: the string and
 * layout ids are hard-coded integers, while the three view ids are taken from R.
 */
package com.taldano.android.starfast.base;

/**
 * Function:资源引用
 */
public final class AppResources {

    public static final class StringRes {

        public static final int stringId;

        static {
            stringId = 2130968594;
        }
    }

    public static final class IdRes {

        public static final int firstId;

        public static final int secondId;

        public static final int thirdId;

        static {
            firstId = R.id.atvVersion;
            secondId = R.id.viewStatusBar;
            thirdId = R.id.btnRetry;
        }
    }

    public static final class LayoutRes {

        public static final int layoutId;

        static {
            layoutId = 2131886353;
        }
    }
}
