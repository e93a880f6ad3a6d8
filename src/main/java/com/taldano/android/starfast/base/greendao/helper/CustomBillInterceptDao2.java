/*
 * Stores bill-level intercept records per site and reads them back either one at a time through a
 * greenDAO query or in bulk through hand-built SQL. Site scoping comes from the logged-in user's
 * service site code; without a user, get returns null and getByExpressCodes returns an empty list.
 * The bulk read builds each entity by hand from a cursor. It fills interceptTags by calling
 * InterceptTagDao2.getByCustomBillId with the row id, so one extra lookup runs per row.
 */
package com.taldano.android.starfast.base.greendao.helper;

import android.database.Cursor;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.CustomBillIntercept;
import com.taldano.android.starfast.base.greendao.entity.CustomBillInterceptDao;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CustomBillInterceptDao2 {
    public static long insert(CustomBillIntercept customBillIntercept) {
        // Returns the row id that greenDAO assigns on insert.
        return DaoManager.getDaoSession().insert(customBillIntercept);
    }

    public static void delete(CustomBillIntercept customBillIntercept) {
        DaoManager.getDaoSession().delete(customBillIntercept);
    }

    public static void deleteList(List<CustomBillIntercept> customBillInterceptList) {
        DaoManager.getDaoSession().getCustomBillInterceptDao().deleteInTx(customBillInterceptList);
    }

    public static void update(CustomBillIntercept customBillIntercept) {
        DaoManager.getDaoSession().update(customBillIntercept);
    }

    public static CustomBillIntercept get(String billCode, String expressCode) {

        CustomBillInterceptDao mSCDChargingDao = DaoManager.getDaoSession().getCustomBillInterceptDao();
        QueryBuilder<CustomBillIntercept> queryBuilder = mSCDChargingDao.queryBuilder();
        // Takes only the first row that matches site, express code and bill code.
        queryBuilder.limit(1);
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            queryBuilder.where(queryBuilder.and(CustomBillInterceptDao.Properties.SiteCode.eq(
                    AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    CustomBillInterceptDao.Properties.ExpressCode.eq(expressCode),
                    CustomBillInterceptDao.Properties.BillCode.eq(billCode)));
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list().get(0);
            }
        }
        return null;

    }

    public static List<CustomBillIntercept> getByExpressCodes(List<String> types) {
        List<CustomBillIntercept> customBillInterceptList = new ArrayList<>();
        List<String> params = new ArrayList<>();
        // The SQL names the table directly, so it must match the table name greenDAO generates for
        // CustomBillIntercept. Column names come from the Properties constants.
        StringBuilder builder = new StringBuilder(
                "SELECT *  FROM " + "CUSTOM_BILL_INTERCEPT where " + CustomBillInterceptDao.Properties.SiteCode.columnName + " = ?");
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo == null) {
            return customBillInterceptList;
        }
        // The site code is always the first bound parameter, matching the first ? in the base
        // query.
        params.add(userInfo.serviceSiteCode);
        //类型
        if (!CollectionUtils.isEmpty(types)) {
            builder.append(" and (");
            for (String s : types) {
                builder.append(CustomBillInterceptDao.Properties.ExpressCode.columnName);
                builder.append(" = ?").append(" or ");
                params.add(s);
            }
            // Each code appends "column = ? or ", and the trailing " or " is then cut off. For
            // codes A and B the clause becomes " and (col = ? or col = ?)", with parameters site
            // code, A, B.
            builder.replace(builder.lastIndexOf(" or "), builder.length(), "");
            builder.append(")");
        }

        Cursor cursor = DaoManager.getDaoSession().getCustomBillInterceptDao().getDatabase().rawQuery(
                builder.toString(), params.toArray(new String[params.size()]));
        // The finally block closes the cursor even if reading a row or loading its tags throws.
        try {
        // Column indexes are looked up once by name before the loop rather than for each row.
        int idIndex = cursor.getColumnIndex(CustomBillInterceptDao.Properties.Id.columnName);
        int billCodeIndex = cursor.getColumnIndex(CustomBillInterceptDao.Properties.BillCode.columnName);
        int expreesCodeIndex = cursor.getColumnIndex(CustomBillInterceptDao.Properties.ExpressCode.columnName);
        int expreesNameIndex = cursor.getColumnIndex(CustomBillInterceptDao.Properties.ExpressName.columnName);
        int creatTimeIndex = cursor.getColumnIndex(CustomBillInterceptDao.Properties.CreateTime.columnName);
        while (cursor.moveToNext()) {
            CustomBillIntercept customBillIntercept = new CustomBillIntercept();
            customBillIntercept.id = cursor.getLong(idIndex);
            customBillIntercept.billCode = cursor.getString(billCodeIndex);
            customBillIntercept.expressCode = cursor.getString(expreesCodeIndex);
            customBillIntercept.expressName = cursor.getString(expreesNameIndex);
            customBillIntercept.createTime = cursor.getLong(creatTimeIndex);
            //拦截标签
            customBillIntercept.interceptTags = InterceptTagDao2.getByCustomBillId(customBillIntercept.id);
            customBillInterceptList.add(customBillIntercept);
        }
        } finally {
            cursor.close();
        }
        return customBillInterceptList;
    }

}
