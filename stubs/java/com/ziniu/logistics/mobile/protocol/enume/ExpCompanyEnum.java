// Stand-in for the unserved com.ziniu.logistics mobile protocol library: the express companies, by code.
package com.ziniu.logistics.mobile.protocol.enume;

public enum ExpCompanyEnum {
    HTKY("百世快递", "百世"), STO("申通快递", "申通"), YTO("圆通速递", "圆通"), YUNDA("韵达快递", "韵达"), ZTO("中通快递", "中通");

    private final String name;
    private final String shortName;

    ExpCompanyEnum(String name, String shortName) {
        this.name = name;
        this.shortName = shortName;
    }

    public String getCode() {
        return name();
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    /** null for an unknown code. */
    public static ExpCompanyEnum getEnum(String code) {
        for (ExpCompanyEnum e : values()) {
            if (e.name().equals(code)) {
                return e;
            }
        }
        return null;
    }

    public static ExpCompanyEnum getEnumByShortName(String shortName) {
        for (ExpCompanyEnum e : values()) {
            if (e.shortName.equals(shortName)) {
                return e;
            }
        }
        return null;
    }
}
