package com.taldano.android.starfast.ui.communication.activity.model;

import lombok.Data;

/**
 * An SMS/notice template of the site: its text (with placeholders) and its kind ("audio" for a
 * voice call).
 */
@Data
public class MessageTemplate implements java.io.Serializable {

    public long templateId;
    public String name;
    public String message;
    public String templateType;
    /** 1 when the template is still available on the server (checked before a batch send). */
    public int exist;
    /** 1 for the site's default template of its kind. */
    public int isDefault;
    /** The way it is sent: "text" (SMS) or "yunhu" (voice call). */
    public String messageType;
}
