package com.taldano.android.starfast.model.request;

import com.taldano.android.starfast.base.greendao.entity.CodeRule;

import java.util.List;

import lombok.Data;

/** The site's pickup-code rules as the rule screen saves them. */
@Data
public class UpdateCodeRuleReqModel {

    public List<CodeRule> rules;

    public UpdateCodeRuleReqModel(List<CodeRule> rules) {
        this.rules = rules;
    }
}
