/*
 * Keeps the many-to-many links between customers and tags in the local greenDAO store, one row per
 * customer id and tag id, scoped to the logged-in user's service site code. Writes take entities
 * as given: single ones go through the DaoSession, and lists go through the tag DAO in one
 * transaction. Reads answer from either side of the link and return null when no user is logged in
 * or nothing matches.
 */
package com.taldano.android.starfast.base.greendao.helper;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.CustomerTag;
import com.taldano.android.starfast.base.greendao.entity.CustomerTagDao;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CustomerTagDao2 {

    public static void insert(CustomerTag customerTag){
        DaoManager.getDaoSession().insert(customerTag);
    }

    public static void insertList(List<CustomerTag> customerTagList){
        // insertInTx does not overwrite rows sharing a key, unlike insertOrReplaceInTx.
        DaoManager.getDaoSession().getCustomerTagDao().insertInTx(customerTagList);
    }
    public static void delete(CustomerTag billTag){
        DaoManager.getDaoSession().delete(billTag);
    }

    public static void deleteList(List<CustomerTag> billTagList){
        DaoManager.getDaoSession().getCustomerTagDao().deleteInTx(billTagList);
    }

    /**
     * 获取客户标签
     */
    public static CustomerTag get(String customerId, String tagId) {
        CustomerTagDao mSCDChargingDao = DaoManager.getDaoSession().getCustomerTagDao();
        QueryBuilder<CustomerTag> queryBuilder = mSCDChargingDao.queryBuilder();
        // Only the first row for the site, customer and tag is taken.
        queryBuilder.limit(1);
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if(userInfo != null) {
            queryBuilder.where(queryBuilder.and(CustomerTagDao.Properties.SiteCode.eq(
                    AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    CustomerTagDao.Properties.CustomerId.eq(customerId),
                    CustomerTagDao.Properties.TagId.eq(tagId)));
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list().get(0);
            }
        }
        return null;
    }

    /**
     * 获取客户所有标签
     */
    public static List<CustomerTag> getByCustomerId(String customerId) {
        CustomerTagDao mSCDChargingDao = DaoManager.getDaoSession().getCustomerTagDao();
        QueryBuilder<CustomerTag> queryBuilder = mSCDChargingDao.queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if(userInfo != null) {
            queryBuilder.where(queryBuilder.and(CustomerTagDao.Properties.SiteCode.eq(
                    AccountUtil.getInstance().getUserInfo().serviceSiteCode), CustomerTagDao.Properties.CustomerId.eq(customerId)));
            // An empty result becomes null, so callers must check for null before iterating the
            // customer's tags.
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list();
            }
        }
        return null;
    }

    /**
     * 通过标签id获取标签对应所有客户
     */
    public static List<CustomerTag> getByTagId(String tagId) {
        CustomerTagDao mSCDChargingDao = DaoManager.getDaoSession().getCustomerTagDao();
        QueryBuilder<CustomerTag> queryBuilder = mSCDChargingDao.queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if(userInfo != null) {
            queryBuilder.where(queryBuilder.and(CustomerTagDao.Properties.SiteCode.eq(
                    AccountUtil.getInstance().getUserInfo().serviceSiteCode), CustomerTagDao.Properties.TagId.eq(tagId)));
            // The result holds link rows, not customers; reaching the customers themselves needs a
            // further lookup by customer id, such as CustomerDao2.getByCustomerId.
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list();
            }
        }
        return null;
    }
}
