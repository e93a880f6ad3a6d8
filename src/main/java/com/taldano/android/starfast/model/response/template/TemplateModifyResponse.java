package com.taldano.android.starfast.model.response.template;

/**
 * The template saved: its id (a new one for an added template).
 */
public class TemplateModifyResponse {
    public long templateId;
}
