package com.taldano.android.starfast;

/** Ids of the bindable names, as the app module's mapper lists them (convertBrIdToString). */
public class BR {
    public static final int _all = 0;
    public static final int discount = 1;
    public static final int itemPrice = 2;
    public static final int listener = 3;
    public static final int message = 4;
    public static final int model = 5;
    public static final int originalPrice = 6;
    public static final int template = 7;
}
