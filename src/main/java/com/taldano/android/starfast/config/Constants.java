package com.taldano.android.starfast.config;

/**
 * Function:常量
 */
public class Constants {

    /** 摇一摇/侧滑可选的功能 */
    public static final String[] IN_OUT_TYPES = {"入库", "出库"};
}
