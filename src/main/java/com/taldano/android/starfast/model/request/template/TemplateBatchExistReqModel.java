package com.taldano.android.starfast.model.request.template;

import java.util.List;

public class TemplateBatchExistReqModel {

    public List<com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate> templates;
}
