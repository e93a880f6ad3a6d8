package com.taldano.android.starfast.model.request.template;

import com.taldano.android.starfast.model.request.ExistTemplateBatchReqModel;

/**
 * The name the inbound and pickup-code screens give the templates' batch check: the first commit's
 * ExistTemplateBatchReqModel.
 */
public class TemplateBatchExistReqModel extends ExistTemplateBatchReqModel {
}
