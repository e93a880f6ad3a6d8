/*
 * Tracks photo upload records in the local greenDAO database: insert, delete, update, and lookups
 * scoped to the logged-in user's id and service site. The status field carries the upload state.
 * markInterrupted takes every status 0 record from findPending and sets it to -1 with an
 * "unexpected exit" message, and findByType reads status -1 rows as failed uploads, so interrupted
 * uploads show up among the failures. Each lookup first clears the session cache so it works on
 * rows as stored rather than on entity instances kept from earlier calls.
 */
package com.taldano.android.starfast.base.greendao.helper;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.greendao.entity.BillPhotoDao;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

public class BillPhotoHelper {

    /**
     * 添加图片记录
     */
    public static void addPhoto(BillPhoto billPhoto) {
        // Unlike insertOrReplace, insert does not overwrite a row that has the same key.
        DaoManager.getDaoSession().insert(billPhoto);
    }

    /**
     * 移除图片记录
     */
    public static void removePhoto(BillPhoto item) {
        DaoManager.getDaoSession().delete(item);
    }

    /**
     * 批量删除图片记录
     */
    public static void removeAllPhotos(List<BillPhoto> billPhotos) {
        DaoManager.getDaoSession().getBillPhotoDao().deleteInTx(billPhotos);
    }

    /**
     * 更新图片记录
     */
    public static void updatePhoto(BillPhoto item) {
        DaoManager.getDaoSession().update(item);
    }


    /**
     * 获取状态为0的图片记录
     */
    private static List<BillPhoto> findPending() {
        // Clearing the session cache makes the query build fresh BillPhoto objects from the rows
        // instead of reusing instances that may have been changed in memory.
        DaoManager.getDaoSession().clear();
        QueryBuilder<BillPhoto> queryBuilder = DaoManager.getDaoSession().getBillPhotoDao().queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        List<BillPhoto> billPhotos = null;
        if (userInfo != null) {
            // Filters only on status 0, not on user or site. Once any user is logged in, pending
            // records of every account are returned, newest createTime first.
            queryBuilder.where(BillPhotoDao.Properties.Status.eq(0)
            ).orderDesc(BillPhotoDao.Properties.CreateTime);
            if (!queryBuilder.list().isEmpty()) {
                billPhotos = queryBuilder.list();
            }
        }
        return billPhotos;
    }


    /**
     * 根据type查看对应的上传失败记录
     */
    public static List<BillPhoto> findByType(int type) {
        DaoManager.getDaoSession().clear();
        QueryBuilder<BillPhoto> queryBuilder = DaoManager.getDaoSession().getBillPhotoDao().queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        List<BillPhoto> billPhotos = null;
        if (userInfo != null) {
            // Returns the current user's status -1 records of the given type at the current site,
            // newest first, or null when there are none.
            queryBuilder.where(queryBuilder.and(BillPhotoDao.Properties.UserId.eq(AccountUtil.getInstance().getUserInfo().userId),
                    BillPhotoDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    BillPhotoDao.Properties.Type.eq(type),
                    BillPhotoDao.Properties.Status.eq(-1))
            ).orderDesc(BillPhotoDao.Properties.CreateTime);
            if (!queryBuilder.list().isEmpty()) {
                billPhotos = queryBuilder.list();
            }
        }
        return billPhotos;
    }

    /**
     * 获取图片记录
     */
    public static BillPhoto findPhoto(String expressCode, String billCode, int type) {
        DaoManager.getDaoSession().clear();
        // limit(1) together with descending createTime yields the newest photo for this express
        // code, bill code and type. Null is returned when none exists or no user is logged in.
        QueryBuilder<BillPhoto> queryBuilder = DaoManager.getDaoSession().getBillPhotoDao().queryBuilder().limit(1);
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        BillPhoto billPhoto = null;
        if (userInfo != null) {
            queryBuilder.where(queryBuilder.and(BillPhotoDao.Properties.UserId.eq(AccountUtil.getInstance().getUserInfo().userId),
                    BillPhotoDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    BillPhotoDao.Properties.ExpressCode.eq(expressCode),
                    BillPhotoDao.Properties.BillCode.eq(billCode),
                    BillPhotoDao.Properties.Type.eq(type))
            ).orderDesc(BillPhotoDao.Properties.CreateTime);
            if (!queryBuilder.list().isEmpty()) {
                billPhoto = queryBuilder.list().get(0);
            }
        }
        return billPhoto;
    }

    /**
     * 批量获取创建时间早于createTime的记录
     */
    public static List<BillPhoto> findBefore(String expressCode, String billCode, long createTime, int type) {
        DaoManager.getDaoSession().clear();
        QueryBuilder<BillPhoto> queryBuilder = DaoManager.getDaoSession().getBillPhotoDao().queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        List<BillPhoto> billPhotos = null;
        if (userInfo != null) {
            queryBuilder.where(queryBuilder.and(BillPhotoDao.Properties.UserId.eq(AccountUtil.getInstance().getUserInfo().userId),
                    BillPhotoDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    BillPhotoDao.Properties.ExpressCode.eq(expressCode),
                    BillPhotoDao.Properties.BillCode.eq(billCode),
                    BillPhotoDao.Properties.Type.eq(type),
                    BillPhotoDao.Properties.CreateTime.lt(createTime))
            );
            if (!queryBuilder.list().isEmpty()) {
                billPhotos = queryBuilder.list();
            }
        }
        return billPhotos;
    }

    /**
     * 根据路径获取图片记录
     */
    public static BillPhoto findPhotoByPath(String expressCode, String billCode, String path, int type) {
        DaoManager.getDaoSession().clear();
        // The path must match exactly along with the other keys. There is no ordering, so when
        // several rows match, the database decides which one is returned.
        QueryBuilder<BillPhoto> queryBuilder = DaoManager.getDaoSession().getBillPhotoDao().queryBuilder().limit(1);
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        BillPhoto billPhoto = null;
        if (userInfo != null) {
            queryBuilder.where(queryBuilder.and(BillPhotoDao.Properties.UserId.eq(AccountUtil.getInstance().getUserInfo().userId),
                    BillPhotoDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    BillPhotoDao.Properties.ExpressCode.eq(expressCode),
                    BillPhotoDao.Properties.BillCode.eq(billCode),
                    BillPhotoDao.Properties.Path.eq(path),
                    BillPhotoDao.Properties.Type.eq(type)
            ));
            if (!queryBuilder.list().isEmpty()) {
                billPhoto = queryBuilder.list().get(0);
            }
        }
        return billPhoto;
    }

    /**
     * 获取过期图片记录
     */
    public static List<BillPhoto> findExpired() {
        DaoManager.getDaoSession().clear();
        QueryBuilder<BillPhoto> queryBuilder = DaoManager.getDaoSession().getBillPhotoDao().queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        List<BillPhoto> billPhotos = null;
        if (userInfo != null) {
            // The cut-off is one calendar month before now, computed with Joda-Time. Because le is
            // inclusive, a record created 40 days ago is returned and one created 20 days ago is
            // not.
            long expriedTime = DateTime.now().minusMonths(1).getMillis();
            queryBuilder.where(queryBuilder.and(BillPhotoDao.Properties.UserId.eq(AccountUtil.getInstance().getUserInfo().userId),
                    BillPhotoDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    BillPhotoDao.Properties.CreateTime.le(expriedTime))
            ).orderDesc(BillPhotoDao.Properties.CreateTime);
            if (!queryBuilder.list().isEmpty()) {
                billPhotos = queryBuilder.list();
            }
        }
        return billPhotos;
    }

    /**
     * 将状态为0的记录标记为失败(unexpected exit)
     */
    public static void markInterrupted() {
        // Each pending record gets status -1 and the "unexpected exit" message and is written back
        // by its own update call. Nothing happens when findPending returns null.
        DaoManager.getDaoSession().clear();
        List<BillPhoto> billPhotos = findPending();
        if (!CollectionUtils.isEmpty(billPhotos)) {
            for (BillPhoto billPhoto : billPhotos) {
                billPhoto.status = -1;
                billPhoto.errorMsg = "unexpected exit";
                BillPhotoHelper.updatePhoto(billPhoto);
            }
        }
    }

}
