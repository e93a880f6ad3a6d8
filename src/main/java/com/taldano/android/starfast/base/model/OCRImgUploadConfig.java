package com.taldano.android.starfast.base.model;

public class OCRImgUploadConfig {

    public String ttsCacheDays;
    public String zvCompany;
    public String zvTelChange;
    public String zvBarFull;
    public String zvBarHalf;
    public String zvTelFullYuv;
    public String zvTelFull;
    public String zvTelHalfYuv;
    public String zvTelHalf;
    public String zvRate;
}
