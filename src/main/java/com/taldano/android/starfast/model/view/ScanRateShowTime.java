package com.taldano.android.starfast.model.view;

public class ScanRateShowTime {

    public String dateStr;
    public int count;
}
