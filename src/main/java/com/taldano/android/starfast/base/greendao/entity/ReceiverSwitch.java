package com.taldano.android.starfast.base.greendao.entity;

public class ReceiverSwitch {

    public Long id;
}
