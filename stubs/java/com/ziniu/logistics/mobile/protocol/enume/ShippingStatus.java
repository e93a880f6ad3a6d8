// Stand-in for the unserved com.ziniu.logistics mobile protocol library: the states of an order.
package com.ziniu.logistics.mobile.protocol.enume;

public enum ShippingStatus {
    ALL("全部"), NEWDRAFT("待审核"), DRAFT("待打印"), NEEDDELIVERYCODE("待绑定"), BOUND("已绑定"), NOTSHIPPED("未发货"),
    NOMESSAGE("已打印"), TRANSIT("运输中"), SIGNED("已签收"), SIGNFAIL("异常件"), ERROR("错误");

    private final String name;

    ShippingStatus(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return name();
    }

    /** null for an unknown value. */
    public static ShippingStatus getEnum(String value) {
        for (ShippingStatus s : values()) {
            if (s.name().equals(value)) {
                return s;
            }
        }
        return null;
    }
}
