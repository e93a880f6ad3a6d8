/*
 * Request body carrying a list of MessageTemplate objects to check as one batch.
 */
package com.taldano.android.starfast.model.request;

import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

import java.util.List;

import lombok.Data;

@Data
public class ExistTemplateBatchReqModel {
    public List<MessageTemplate> templates;
}
