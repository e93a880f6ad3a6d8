package com.taldano.android.starfast.ui.communication.activity.model;

/**
 * A keyword (placeholder) a template text may hold, as listed by the server.
 */
public class KeyWord {
}
