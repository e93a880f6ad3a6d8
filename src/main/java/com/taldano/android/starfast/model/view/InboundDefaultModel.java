package com.taldano.android.starfast.model.view;

public class InboundDefaultModel {

    public String express;
    public String shelfName;
    public String codeRule;
    public int shelfNum;
    public String messageTypeValue;
}
