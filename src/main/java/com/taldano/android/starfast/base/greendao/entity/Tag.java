package com.taldano.android.starfast.base.greendao.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.taldano.android.starfast.base.greendao.DaoManager;
import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;

public class Tag {

    public Long id;
    public String siteCode = FieldDao.siteCode();
    public String tagId;
    public String tagName;
    public int isSysTag;

    /** The customers in this care group, through CustomerTag. */
    @JsonIgnore
    public List<Customer> getCustomers() {
        QueryBuilder<Customer> queryBuilder = DaoManager.getDaoSession().getCustomerDao().queryBuilder();
        queryBuilder.where(CustomerDao.Properties.SiteCode.eq(siteCode));
        queryBuilder.join(CustomerDao.Properties.CustomerId, CustomerTag.class, CustomerTagDao.Properties.CustomerId)
                .where(CustomerTagDao.Properties.TagId.eq(tagId), CustomerTagDao.Properties.SiteCode.eq(siteCode));
        return queryBuilder.list();
    }
}
