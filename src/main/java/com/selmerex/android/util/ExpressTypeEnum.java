/*
 * Lists the express service types, each with a numeric code, a Chinese display name and a
 * constant-style value string, and converts between codes and display names.
 */
package com.selmerex.android.util;

import android.text.TextUtils;

public enum ExpressTypeEnum {
    NORMAL (0, "无", "NORMAL"),
    COD(1, "代收货款(COD)", "COD"),
    FREIGHT(2, "货到付款(到付)", "FREIGHT"),
    INSURANCE(3, "保价", "INSURANCE"),
    RECEIPT(4, "回单", "RECEIPT"),
    RE_RECEIPT(5, "回单回执", "RE_RECEIPT"),
    CITY(6, "同城件", "CITY"),
    CITY_COD(7, "同城件 代收货款(COD)", "CITY_COD"),
    CITY_FREIGHT(8, "同城件 货到付款(到付)", "CITY_FREIGHT"),
    CITY_INSURANCE(9, "同城件 保价", "CITY_INSURANCE"),
    INTERNATIONAL(10, "国际件", "INTERNATIONAL");

    private int code;
    private String name;
    private String value;

    ExpressTypeEnum(int code, String name, String value) {
        this.code = code;
        this.name = name;
        this.value = value;
    }

    /**
     * 根据物流协议，通过code获取物流名字
     */
    public static String getExpressName(int code) {
        // Scans all constants in order; an unknown code, for example 11, returns NORMAL's name
        // instead of failing.
        for (ExpressTypeEnum s : values()) {
            if (code == s.code) {
                return s.name;
            }
        }
        return NORMAL.name;
    }

    /**
     * 根据物流协议，通过name获取物流code
     */
    public static int getExpressCode(String name) {
        for (ExpressTypeEnum s : values()) {
            // TextUtils.equals is null-safe, so a null name matches nothing and falls through to
            // NORMAL's code 0. Matching is exact, including the space in the combined city names.
            if (TextUtils.equals(name, s.name)) {
                return s.code;
            }
        }
        return NORMAL.code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
