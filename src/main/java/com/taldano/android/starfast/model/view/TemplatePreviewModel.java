package com.taldano.android.starfast.model.view;

public class TemplatePreviewModel {

    public String codeRule;
    public boolean isSingle;
    public String shelfName;
    public String billCode;
    public String phoneNum;
    public String startCode;
    public String goodsNum;
    public String expressName;
}
