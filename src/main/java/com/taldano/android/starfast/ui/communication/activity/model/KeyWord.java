package com.taldano.android.starfast.ui.communication.activity.model;

/**
 * A keyword (placeholder ${key}) a template text may hold, as listed by the server: its label and the value the
 * site gives it (empty for the keys each waybill fills).
 */
public class KeyWord {
    public String key;
    public String name;
    public String defaultValue;
}
