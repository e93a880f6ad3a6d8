package com.taldano.android.starfast.base.greendao.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.taldano.android.starfast.base.greendao.DaoManager;
import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;

public class Customer {

    public Long id;
    public String siteCode = FieldDao.siteCode();
    public String customerId;
    public String name;
    public String phone;
    public String maskName;
    public String maskPhone;
    public String remark;
    public String source;
    public int status;
    public int hidden;

    @JsonIgnore
    private List<Tag> tags;

    /**
     * The care groups of this customer, through CustomerTag; null when it is in none. Loaded once,
     * until {@link #resetTags()}.
     */
    @JsonIgnore
    public synchronized List<Tag> getTags() {
        if (tags == null) {
            QueryBuilder<Tag> queryBuilder = DaoManager.getDaoSession().getTagDao().queryBuilder();
            queryBuilder.where(TagDao.Properties.SiteCode.eq(siteCode));
            queryBuilder.join(TagDao.Properties.TagId, CustomerTag.class, CustomerTagDao.Properties.TagId)
                    .where(CustomerTagDao.Properties.CustomerId.eq(customerId), CustomerTagDao.Properties.SiteCode.eq(siteCode));
            List<Tag> list = queryBuilder.list();
            tags = list.isEmpty() ? null : list;
        }
        return tags;
    }

    public synchronized void resetTags() {
        tags = null;
    }
}
