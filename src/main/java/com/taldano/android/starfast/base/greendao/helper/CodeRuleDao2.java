/*
 * Reads and writes code rules in the local greenDAO store, with every lookup scoped to the service
 * site code of the logged-in user from AccountUtil. Each query method first clears the shared
 * DaoSession so entities come back from the database rather than the session's cache, then builds
 * a site-filtered query. When no user is logged in or nothing matches, the list methods return
 * null instead of an empty list. getRule, exists and isValid sit on top of getByKey, so they share
 * its site scoping and its null result.
 */
package com.taldano.android.starfast.base.greendao.helper;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.CodeRule;
import com.taldano.android.starfast.base.greendao.entity.CodeRuleDao;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CodeRuleDao2 {
    /**
     * Writes the whole list in one transaction; a row whose key is already stored is overwritten
     * rather than duplicated.
     */
    public static void insertOrReplaceList(List<CodeRule> list) {
        DaoManager.getDaoSession().getCodeRuleDao().insertOrReplaceInTx(list);
    }

    public static void deleteList(List<CodeRule> list){
        DaoManager.getDaoSession().getCodeRuleDao().deleteInTx(list);
    }

    public static CodeRule getByKey(String key){
        // Clearing the session drops cached entities, so a rule changed by another write is read
        // fresh; the same step opens getAll, getSelected and isUseSeparator.
        DaoManager.getDaoSession().clear();
        CodeRuleDao codeRuleDao = DaoManager.getDaoSession().getCodeRuleDao();
        QueryBuilder<CodeRule> queryBuilder = codeRuleDao.queryBuilder();
        // Only the first row for the site and key is taken, so any further rows with the same pair
        // are ignored.
        queryBuilder.limit(1);
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            queryBuilder.where(
                    queryBuilder.and(
                            CodeRuleDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                            CodeRuleDao.Properties.Key.eq(key)));
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list().get(0);
            }
        }
        return null;
    }

    public static List<CodeRule> getAll(){
        DaoManager.getDaoSession().clear();
        CodeRuleDao codeRuleDao = DaoManager.getDaoSession().getCodeRuleDao();
        QueryBuilder<CodeRule> queryBuilder = codeRuleDao.queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            queryBuilder.where(
                            CodeRuleDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode));
            // An empty match yields null, not an empty list, so callers must null-check before
            // iterating.
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list();
            }
        }
        return null;
    }

    public static List<CodeRule> getSelected(){
        DaoManager.getDaoSession().clear();
        CodeRuleDao codeRuleDao = DaoManager.getDaoSession().getCodeRuleDao();
        QueryBuilder<CodeRule> queryBuilder = codeRuleDao.queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            // Keeps only the site's rules flagged as selected.
            queryBuilder.where(
                    queryBuilder.and(
                            CodeRuleDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                            CodeRuleDao.Properties.IsSelect.eq(true)));
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list();
            }
        }
        return null;
    }

    public static boolean isUseSeparator(String key){
        DaoManager.getDaoSession().clear();
        CodeRuleDao codeRuleDao = DaoManager.getDaoSession().getCodeRuleDao();
        QueryBuilder<CodeRule> queryBuilder = codeRuleDao.queryBuilder();
        queryBuilder.limit(1);
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            queryBuilder.where(
                    queryBuilder.and(
                            CodeRuleDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                            CodeRuleDao.Properties.Key.eq(key)));
            if (!queryBuilder.list().isEmpty()) {
                CodeRule rule = queryBuilder.list().get(0);
                // Only a stored value of exactly 1 counts; 0, any other number, a missing rule or
                // a logged-out user all give false.
                if (rule.useSeparator == 1){
                    return true;
                }
            }
        }
        return false;
    }

    public static CodeRule getRule(String key) {
        return getByKey(key);
    }

    /** Whether the site has the code rule of this key. */
    public static boolean exists(String key) {
        return getByKey(key) != null;
    }

    /** Whether the code rule of this key is the site's selected one. */
    public static boolean isValid(String key) {
        CodeRule rule = getByKey(key);
        return rule != null && rule.isSelect;
    }
}
