package com.taldano.android.starfast.base.model;

/**
 * A reason a parcel goes out as an exception (客户拒收, 退回快递员...): its code and the name a
 * list shows.
 */
public class Rejection {

    public String code;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
