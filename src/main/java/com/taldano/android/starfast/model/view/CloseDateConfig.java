package com.taldano.android.starfast.model.view;

public class CloseDateConfig {

}
