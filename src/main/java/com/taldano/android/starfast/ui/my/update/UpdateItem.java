package com.taldano.android.starfast.ui.my.update;

/**
 * One version in the update log: its name, version code, release date and explanation lines.
 */
public class UpdateItem {

    public String name;
    public int versionCode;
    public String date;
    public String[] lines;

    public UpdateItem(String name, int versionCode, String date, String[] lines) {
        this.name = name;
        this.versionCode = versionCode;
        this.date = date;
        this.lines = lines;
    }
}
