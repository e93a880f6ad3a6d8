// Stand-in for the Bluetooth printer SDK (com.ixvoro.android.bsprinter, not served): the special services a ticket marks.
package com.ixvoro.android.bsprinter.common;

public enum BTSpecial {
    BT_SPECIAL_DSHK(1, "代收货款"), BT_SPECIAL_HDFK(2, "货到付款"), BT_SPECIAL_BJ(3, "保价"), BT_SPECIAL_HD(4, "回单"),
    BT_SPECIAL_FD(5, "返单"), BT_SPECIAL_GJJ(6, "国际件");

    private final int id;
    private final String label;

    BTSpecial(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public static String labelOf(int id) {
        for (BTSpecial s : values()) {
            if (s.id == id) {
                return s.label;
            }
        }
        return "";
    }
}
