package com.taldano.android.starfast.model.response.template;

import java.util.List;

public class TemplateBatchExistResModel {

    public List<Object> templates;
}
