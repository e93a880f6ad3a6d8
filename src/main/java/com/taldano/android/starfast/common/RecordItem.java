/*
 * Holds one record's code, name, type and remark strings as public mutable fields, set together by
 * the constructor.
 */
package com.taldano.android.starfast.common;

public class RecordItem {
    public String code;
    public String name;
    public String type;
    public String remark;

    public RecordItem(String code, String name, String type, String remark) {
        this.code = code;
        this.name = name;
        this.type = type;
        this.remark = remark;
    }
}
