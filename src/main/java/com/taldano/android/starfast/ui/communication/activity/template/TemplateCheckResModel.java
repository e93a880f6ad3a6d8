package com.taldano.android.starfast.ui.communication.activity.template;

/**
 * The server's answer to a template check.
 */
public class TemplateCheckResModel {
}
