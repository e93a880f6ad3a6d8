package com.taldano.android.starfast.base.greendao.entity;

public class PushLog {

    public Long id;
}
