package com.taldano.android.starfast.model.view;

import com.taldano.android.starfast.base.greendao.entity.Express;

public class InboundDefaultModel {

    public Express express;
    public String shelfName;
    public String codeRule;
    public int shelfNum;
    public String messageTypeValue;
}
