package com.taldano.android.starfast.model.response.training;

public class AppSplashResModel {
}
