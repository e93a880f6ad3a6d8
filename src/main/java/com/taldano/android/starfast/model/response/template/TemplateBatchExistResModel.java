package com.taldano.android.starfast.model.response.template;

import java.util.List;

public class TemplateBatchExistResModel {

    public List<com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate> templates;
}
