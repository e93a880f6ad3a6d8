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

    public TemplatePreviewModel() {
    }

    public TemplatePreviewModel(boolean isSingle, String expressName, String shelfName, String goodsNum) {
        this.isSingle = isSingle;
        this.expressName = expressName;
        this.shelfName = shelfName;
        this.goodsNum = goodsNum;
    }
}
