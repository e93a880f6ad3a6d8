package com.taldano.android.starfast.model.request.template;

public class TemplateBatchExistReqModel {
}
