package com.taldano.android.starfast.model.response;

public class CodeRuleResModel {

    public int isSelect;
    public String useSeparator;
    public String key;
}
