/*
 * Looks up site-scoped customer records in the local greenDAO store by customer id, full phone,
 * masked phone plus name or masked name, or a free-text search. Every query adds the logged-in
 * user's service site code. Every getter returns null, not an empty list, when no user is logged
 * in or nothing matches. Single-result lookups cap the query at one row and return the first
 * match, while writes go through the session or the customer DAO without a site check.
 */
package com.taldano.android.starfast.base.greendao.helper;

import android.text.TextUtils;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.Customer;
import com.taldano.android.starfast.base.greendao.entity.CustomerDao;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CustomerDao2 {

    public static void insertOrReplace(Customer customer) {
        // insertOrReplace overwrites a stored customer with the same key instead of failing on it.
        DaoManager.getDaoSession().getCustomerDao().insertOrReplace(customer);
    }

    public static void delete(Customer customer) {
        // delete and update go through DaoSession, which routes by entity class; update needs the
        // entity's key to be set.
        DaoManager.getDaoSession().delete(customer);
    }

    public static void update(Customer customer) {
        DaoManager.getDaoSession().update(customer);
    }

    public static Customer getByCustomerId(String customerId) {
        // A null or empty id returns null before any database access. The phone and mask lookups
        // have no such guard and query with the value as given.
        if (TextUtils.isEmpty(customerId)) return null;
        CustomerDao customerDao = DaoManager.getDaoSession().getCustomerDao();
        QueryBuilder<Customer> queryBuilder = customerDao.queryBuilder();
        queryBuilder.limit(1);
        if (AccountUtil.getInstance().getUserInfo() != null) {
            queryBuilder.where(queryBuilder.and(CustomerDao.Properties.SiteCode.eq(
                    AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    CustomerDao.Properties.CustomerId.eq(customerId)));
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list().get(0);
            }
        }
        return null;
    }

    public static Customer getByPhone(String phone) {
        CustomerDao customerDao = DaoManager.getDaoSession().getCustomerDao();
        QueryBuilder<Customer> queryBuilder = customerDao.queryBuilder();
        // getByPhone matches the full Phone column exactly, unlike search, which matches
        // substrings.
        queryBuilder.limit(1);
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            queryBuilder.where(queryBuilder.and(CustomerDao.Properties.SiteCode.eq(
                            AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    CustomerDao.Properties.Phone.eq(phone)));
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list().get(0);
            }
        }
        return null;
    }

    public static Customer getByMaskPhoneAndName(String maskphone, String name) {
        CustomerDao customerDao = DaoManager.getDaoSession().getCustomerDao();
        QueryBuilder<Customer> queryBuilder = customerDao.queryBuilder();
        // The first match is returned; when several customers share a masked phone and name, which
        // one comes back depends on database order.
        queryBuilder.limit(1);
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            // An empty or null name matches rows whose Name is either the empty string or SQL
            // NULL, so both forms of a missing name are found. Any other name must match exactly.
            if (TextUtils.isEmpty(name))
                queryBuilder.where(
                        queryBuilder.and(
                                CustomerDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                                CustomerDao.Properties.MaskPhone.eq(maskphone),
                                queryBuilder.or(CustomerDao.Properties.Name.eq(""), CustomerDao.Properties.Name.isNull()))
                );
            else queryBuilder.where(
                    queryBuilder.and(
                            CustomerDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                            CustomerDao.Properties.MaskPhone.eq(maskphone),
                            CustomerDao.Properties.Name.eq(name))
            );
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list().get(0);
            }
        }
        return null;
    }

    public static Customer getByMaskPhoneAndMaskName(String maskphone, String masName) {
        CustomerDao customerDao = DaoManager.getDaoSession().getCustomerDao();
        QueryBuilder<Customer> queryBuilder = customerDao.queryBuilder();
        queryBuilder.limit(1);
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            // Both the masked phone and the masked name must match exactly.
            queryBuilder.where(queryBuilder.and(CustomerDao.Properties.SiteCode.eq(
                    AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    CustomerDao.Properties.MaskPhone.eq(maskphone),
                    CustomerDao.Properties.MaskName.eq(masName)));
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list().get(0);
            }
        }
        return null;
    }

    public static Customer getByMaskPhoneWithMaskedName(String maskPhone){
        CustomerDao customerDao = DaoManager.getDaoSession().getCustomerDao();
        QueryBuilder<Customer> queryBuilder = customerDao.queryBuilder();
        queryBuilder.limit(1);
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            // Matches only rows whose MaskName is the literal two-asterisk value, alongside the
            // given masked phone.
            queryBuilder.where(queryBuilder.and(CustomerDao.Properties.SiteCode.eq(
                    AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    CustomerDao.Properties.MaskPhone.eq(maskPhone),
                    CustomerDao.Properties.MaskName.eq("**")));
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list().get(0);
            }
        }
        return null;
    }

    public static List<Customer> getByMaskPhone(String maskPhone) {
        CustomerDao customerDao = DaoManager.getDaoSession().getCustomerDao();
        QueryBuilder<Customer> queryBuilder = customerDao.queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            // Returns every site customer with this masked phone, so more than one can come back.
            queryBuilder.where(queryBuilder.and(CustomerDao.Properties.SiteCode.eq(
                    AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    CustomerDao.Properties.MaskPhone.eq(maskPhone)));
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list();
            }
        }
        return null;
    }


    public static List<Customer> search(String phoneOrName) {
        CustomerDao customerDao = DaoManager.getDaoSession().getCustomerDao();
        QueryBuilder<Customer> queryBuilder = customerDao.queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            // Finds site customers whose Hidden flag is 0 and whose phone or name contains the
            // text anywhere; for "138" the pattern is "%138%" on both columns. Percent signs or
            // underscores in the input act as LIKE wildcards, and a null argument is concatenated
            // as the text "null".
            queryBuilder.where(
                    queryBuilder.and(
                            CustomerDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                            CustomerDao.Properties.Hidden.eq(0),
                            queryBuilder.or(
                                    CustomerDao.Properties.Phone.like("%" + phoneOrName + "%"),
                                    CustomerDao.Properties.Name.like("%" + phoneOrName + "%")
                            )
                    )
            );
            if (!queryBuilder.list().isEmpty())
                return queryBuilder.list();
        }
        return null;
    }

}
