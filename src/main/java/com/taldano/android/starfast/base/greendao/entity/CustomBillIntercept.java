package com.taldano.android.starfast.base.greendao.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.taldano.android.starfast.base.greendao.helper.InterceptTagDao2;
import java.util.List;

public class CustomBillIntercept {

    public Long id;
    public String siteCode = FieldDao.siteCode();
    public String billCode;
    public String expressCode;
    public String expressName;
    public long createTime = System.currentTimeMillis();

    /** The intercept tags linked to this bill through CustomInterceptTag (not stored here). */
    @JsonIgnore
    public List<InterceptTag> interceptTags;

    @JsonIgnore
    public List<InterceptTag> getInterceptTags() {
        if (interceptTags == null && id != null) {
            interceptTags = InterceptTagDao2.getByCustomBillId(id);
        }
        return interceptTags;
    }
}
