// Stand-in for the unserved com.ziniu.logistics mobile protocol library: the express companies, by code.
package com.ziniu.logistics.mobile.protocol.enume;

public enum ExpCompanyEnum {
    HTKY("百世快递", "百世"), STO("申通快递", "申通"), YTO("圆通速递", "圆通"), YUNDA("韵达快递", "韵达"), ZTO("中通快递", "中通"),
    SF("顺丰速运", "顺丰"), EMS("中国邮政EMS", "EMS"), TTKDEX("天天快递", "天天"), FAST("快捷快递", "快捷"), ZJS("宅急送", "宅急送"),
    UC("优速快递", "优速"), QFKD("全峰快递", "全峰"), POSTB("邮政快递包裹", "邮政"), GTO("国通快递", "国通"), DBKD("德邦快递", "德邦");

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
