package com.taldano.android.starfast.base.model;

import android.graphics.Bitmap;

public class TelLog {

    public String companyName;
    public String companyCode;
    public String isModified;
    public Bitmap barFullImage;
    public Bitmap barHalfImage;
    public Bitmap telFullYuv;
    public Bitmap telFullImage;
    public Bitmap telHalfYuv;
    public Bitmap telHalfImage;
    public long createTime;
    public String tag;
    public int telHalfImageOffsetTop;
    public int telHalfImageHeight;
    public String billCode;
    public String telOutput;
    public String telConfirmed;
    public String telCostMillis;
    public String telProb;
    public String detectModel;
    public String recognizeModel;
    public String phoneModel;
    public String appVersion;
    public String sequence;
    public String fileName;

    public String getFileName() {
        return fileName;
    }

    /** The file name of a crop: the crop's offset and height are added to the log's name. */
    public String getFileName(int offsetTop, int height) {
        return getFileName() + "_" + offsetTop + "_" + height;
    }
}
