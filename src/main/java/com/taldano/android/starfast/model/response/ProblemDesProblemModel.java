package com.taldano.android.starfast.model.response;

public class ProblemDesProblemModel {

    public String content;
    public String templateName;
    public String templateId;
}
