/*
 * Groups the message templates under one message type, using MessageTemplate from the
 * communication activity model package.
 */
package com.taldano.android.starfast.model.response;

import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

import java.util.List;

public class WaitSendTemplateResModel {

    public String messageType;
    public List<MessageTemplate> templates;
}
