package com.taldano.android.starfast.model.response;

public class CodeRuleResModel {

    public String name;
    public boolean isSelect;
    public int useSeparator;
    public String key;
}
