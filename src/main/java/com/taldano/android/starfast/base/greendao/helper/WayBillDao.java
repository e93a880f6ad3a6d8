package com.taldano.android.starfast.base.greendao.helper;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.FieldDao;
import com.taldano.android.starfast.base.greendao.entity.WayBill;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import static com.taldano.android.starfast.base.greendao.entity.WayBillDao.Properties;

/**
 * The waybills scanned for inbound on the current site: drafts while scanning, then the pending
 * list (status 0 pending, 1 stored on the server, -1 failed).
 */
public class WayBillDao {

    private static com.taldano.android.starfast.base.greendao.entity.WayBillDao dao() {
        return DaoManager.getDaoSession().getWayBillDao();
    }

    private static List<WayBill> list(WhereCondition... conditions) {
        QueryBuilder<WayBill> queryBuilder = dao().queryBuilder().where(Properties.SiteCode.eq(FieldDao.siteCode()), conditions);
        return queryBuilder.orderAsc(Properties.CreateTime).list();
    }

    private static WayBill first(List<WayBill> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /** The pending list (no drafts). */
    public static List<WayBill> queryAll() {
        return list(Properties.IsDraft.eq(false));
    }

    public static List<WayBill> findAll() {
        return queryAll();
    }

    public static List<WayBill> getWayBills() {
        return queryAll();
    }

    public static List<WayBill> queryDrafts() {
        return list(Properties.IsDraft.eq(true));
    }

    public static WayBill query(String expressCode, String billCode) {
        return first(list(Properties.ExpressCode.eq(expressCode), Properties.BillCode.eq(billCode)));
    }

    public static WayBill find(String expressCode, String billCode) {
        return query(expressCode, billCode);
    }

    public static WayBill query(String expressCode, String billCode, boolean isDraft) {
        return first(list(Properties.ExpressCode.eq(expressCode), Properties.BillCode.eq(billCode), Properties.IsDraft.eq(isDraft)));
    }

    /** The bills numbered in one batch under a code rule. */
    public static List<WayBill> queryByBatch(long batchTime, String codeRule) {
        return list(Properties.BatchTime.eq(batchTime), Properties.CodeRule.eq(codeRule));
    }

    public static List<WayBill> findByBatch(long batchTime, String codeRule) {
        return queryByBatch(batchTime, codeRule);
    }

    public static List<WayBill> queryByBatchAndShelf(long batchTime, String shelfName, String codeRule) {
        return list(Properties.BatchTime.eq(batchTime), Properties.ShelfName.eq(shelfName), Properties.CodeRule.eq(codeRule));
    }

    public static List<WayBill> findByBatch(long batchTime, String shelfName, String codeRule) {
        return queryByBatchAndShelf(batchTime, shelfName, codeRule);
    }

    /** Drops the bills already stored on the server from the pending list. */
    public static void cleanUp() {
        dao().deleteInTx(list(Properties.Status.eq(1)));
    }

    public static void insert(WayBill wayBill) {
        dao().insert(wayBill);
    }

    public static void insertWayBills(List<WayBill> wayBills) {
        dao().insertInTx(wayBills);
    }

    public static void save(List<WayBill> wayBills) {
        dao().saveInTx(wayBills);
    }

    public static void update(WayBill wayBill) {
        dao().update(wayBill);
    }

    public static void delete(WayBill wayBill) {
        dao().delete(wayBill);
    }

    public static void deleteWayBill(WayBill wayBill) {
        delete(wayBill);
    }

    public static void removeEntity(WayBill wayBill) {
        delete(wayBill);
    }

    public static void deleteWayBills(List<WayBill> wayBills) {
        dao().deleteInTx(wayBills);
    }
}
