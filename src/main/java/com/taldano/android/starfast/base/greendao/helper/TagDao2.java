package com.taldano.android.starfast.base.greendao.helper;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.FieldDao;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.greendao.entity.TagDao;

import java.util.List;

/**
 * The care groups (tags) of the current site.
 */
public class TagDao2 {

    public static List<Tag> loadAll() {
        return DaoManager.getDaoSession().getTagDao().queryBuilder()
                .where(TagDao.Properties.SiteCode.eq(FieldDao.siteCode())).list();
    }

    public static void insert(List<Tag> tags) {
        DaoManager.getDaoSession().getTagDao().insertInTx(tags);
    }

    public static void delete(List<Tag> tags) {
        DaoManager.getDaoSession().getTagDao().deleteInTx(tags);
    }

    public static void delete(Tag tag) {
        DaoManager.getDaoSession().getTagDao().delete(tag);
    }

    /**
     * The site's system group, which new customers join; null before the tags are synced.
     */
    public static Tag getDefaultTag() {
        List<Tag> tags = DaoManager.getDaoSession().getTagDao().queryBuilder()
                .where(TagDao.Properties.SiteCode.eq(FieldDao.siteCode()), TagDao.Properties.IsSysTag.eq(1))
                .limit(1).list();
        return tags.isEmpty() ? null : tags.get(0);
    }

    public static String getDefaultTagId() {
        Tag tag = getDefaultTag();
        return tag == null ? null : tag.tagId;
    }
}
