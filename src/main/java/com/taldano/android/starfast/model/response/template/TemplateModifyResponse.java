package com.taldano.android.starfast.model.response.template;

public class TemplateModifyResponse {

}
