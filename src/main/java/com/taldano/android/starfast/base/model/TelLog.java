package com.taldano.android.starfast.base.model;

public class TelLog {

    public String companyName;
    public String companyCode;
    public String isModified;
    public String barFullImage;
    public String barHalfImage;
    public String telFullYuv;
    public String telFullImage;
    public String telHalfYuv;
    public String telHalfImage;
    public long createTime;
    public String tag;
    public String telHalfImageOffsetTop;
    public String telHalfImageHeight;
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
}
