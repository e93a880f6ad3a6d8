package com.taldano.android.starfast.base.model;

public class ProblemTypeModel {

    public String problem;
    public String problemCode;
}
