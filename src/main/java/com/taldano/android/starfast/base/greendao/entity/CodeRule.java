package com.taldano.android.starfast.base.greendao.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class CodeRule {

    public Long id;
    public String siteCode = FieldDao.siteCode();
    public String key;
    public String name;
    public boolean isSelect;
    public int useSeparator;

    /** Text shown under the rule in the rule list (not stored). */
    @JsonIgnore
    public String description;

    /** The rule's row is unfolded in the rule list (not stored). */
    @JsonIgnore
    public boolean isExpand;
}
