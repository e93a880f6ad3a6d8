package com.taldano.android.starfast.base.model;

public class BtAuth {

}
