/*
 * Maps WayBill objects to rows of the SQLite table WAY_BILL for the greenDAO base class
 * AbstractDao. Properties gives each field an ordinal and a column name. createTable and dropTable
 * issue the DDL. Both bindValues overloads write an entity into a prepared statement at position
 * ordinal + 1, and readEntity reads a row back from a cursor at offset + ordinal. The property
 * ordinals, the column order in CREATE TABLE, the bind positions and the cursor offsets must all
 * stay aligned, so adding or moving a field means editing all four places, in both bindValues
 * overloads.
 */
package com.taldano.android.starfast.base.greendao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WAY_BILL".
 */
public class WayBillDao extends AbstractDao<WayBill, Long> {

    /**
     * Must match the quoted table name written out literally in the createTable and dropTable SQL,
     * which do not use this constant.
     */
    public static final String TABLENAME = "WAY_BILL";

    /**
     * Properties of entity WayBill.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is both the cursor offset in readEntity and, plus one, the bind position. Id is
         * the only property flagged as key, and it maps to the column "_id" rather than an
         * upper-cased name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SiteCode = new Property(2, String.class, "siteCode", false, "SITE_CODE");
        public final static Property BillCode = new Property(3, String.class, "billCode", false, "BILL_CODE");
        public final static Property ExpressCode = new Property(4, String.class, "expressCode", false, "EXPRESS_CODE");
        public final static Property ExpressName = new Property(5, String.class, "expressName", false, "EXPRESS_NAME");
        public final static Property ReceiverName = new Property(6, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property ReceiverPhone = new Property(7, String.class, "receiverPhone", false, "RECEIVER_PHONE");
        public final static Property ShelfName = new Property(8, String.class, "shelfName", false, "SHELF_NAME");
        public final static Property ShelfNum = new Property(9, String.class, "shelfNum", false, "SHELF_NUM");
        /**
         * Properties with primitive types (int, long, boolean) get NOT NULL columns in createTable
         * and are read without a null check. String and Long properties get nullable columns.
         */
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property ErrorCode = new Property(11, int.class, "errorCode", false, "ERROR_CODE");
        public final static Property ErrorMsg = new Property(12, String.class, "errorMsg", false, "ERROR_MSG");
        public final static Property CreateTime = new Property(13, long.class, "createTime", false, "CREATE_TIME");
        public final static Property CodeRule = new Property(14, String.class, "codeRule", false, "CODE_RULE");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0 by bindValues and decoded as
         * nonzero equals true by readEntity.
         */
        public final static Property IsNewCustomer = new Property(15, boolean.class, "isNewCustomer", false, "IS_NEW_CUSTOMER");
        public final static Property WxBind = new Property(16, boolean.class, "wxBind", false, "WX_BIND");
        public final static Property BeforeCallTime = new Property(17, String.class, "beforeCallTime", false, "BEFORE_CALL_TIME");
        public final static Property BeforeCallStatus = new Property(18, int.class, "beforeCallStatus", false, "BEFORE_CALL_STATUS");
        public final static Property VirtualBill = new Property(19, int.class, "virtualBill", false, "VIRTUAL_BILL");
        public final static Property VirtualNumber = new Property(20, String.class, "virtualNumber", false, "VIRTUAL_NUMBER");
        public final static Property VirtualCallTime = new Property(21, String.class, "virtualCallTime", false, "VIRTUAL_CALL_TIME");
        public final static Property VirtualCallStatus = new Property(22, int.class, "virtualCallStatus", false, "VIRTUAL_CALL_STATUS");
        public final static Property HasFullPhone = new Property(23, boolean.class, "hasFullPhone", false, "HAS_FULL_PHONE");
        public final static Property CustomerId = new Property(24, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property CourierId = new Property(25, String.class, "courierId", false, "COURIER_ID");
        public final static Property PhotoPath = new Property(26, String.class, "photoPath", false, "PHOTO_PATH");
        public final static Property PhoneFromServer = new Property(27, boolean.class, "phoneFromServer", false, "PHONE_FROM_SERVER");
        public final static Property IsDraft = new Property(28, boolean.class, "isDraft", false, "IS_DRAFT");
        public final static Property ShelfStartNum = new Property(29, int.class, "shelfStartNum", false, "SHELF_START_NUM");
        public final static Property BatchTime = new Property(30, long.class, "batchTime", false, "BATCH_TIME");
        /**
         * IsEdit is the last ordinal (31), so a full row spans 32 columns, from offset to offset +
         * 31.
         */
        public final static Property IsEdit = new Property(31, boolean.class, "isEdit", false, "IS_EDIT");
    }


    public WayBillDao(DaoConfig config) {
        // Passes the table configuration to AbstractDao without a session.
        super(config);
    }

    public WayBillDao(DaoConfig config, DaoSession daoSession) {
        // Same as the one-argument form, but also passes the DaoSession to the base class.
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "WAY_BILL" (...),
        // which does nothing when the table is already there. With false, SQLite raises an error
        // if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in ordinal order to match Properties. AUTOINCREMENT on _id makes
        // SQLite assign a new, never-reused row id whenever an insert leaves _id NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WAY_BILL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SITE_CODE\" TEXT," + // 2: siteCode
                "\"BILL_CODE\" TEXT," + // 3: billCode
                "\"EXPRESS_CODE\" TEXT," + // 4: expressCode
                "\"EXPRESS_NAME\" TEXT," + // 5: expressName
                "\"RECEIVER_NAME\" TEXT," + // 6: receiverName
                "\"RECEIVER_PHONE\" TEXT," + // 7: receiverPhone
                "\"SHELF_NAME\" TEXT," + // 8: shelfName
                "\"SHELF_NUM\" TEXT," + // 9: shelfNum
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"ERROR_CODE\" INTEGER NOT NULL ," + // 11: errorCode
                "\"ERROR_MSG\" TEXT," + // 12: errorMsg
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 13: createTime
                "\"CODE_RULE\" TEXT," + // 14: codeRule
                "\"IS_NEW_CUSTOMER\" INTEGER NOT NULL ," + // 15: isNewCustomer
                "\"WX_BIND\" INTEGER NOT NULL ," + // 16: wxBind
                "\"BEFORE_CALL_TIME\" TEXT," + // 17: beforeCallTime
                "\"BEFORE_CALL_STATUS\" INTEGER NOT NULL ," + // 18: beforeCallStatus
                "\"VIRTUAL_BILL\" INTEGER NOT NULL ," + // 19: virtualBill
                "\"VIRTUAL_NUMBER\" TEXT," + // 20: virtualNumber
                "\"VIRTUAL_CALL_TIME\" TEXT," + // 21: virtualCallTime
                "\"VIRTUAL_CALL_STATUS\" INTEGER NOT NULL ," + // 22: virtualCallStatus
                "\"HAS_FULL_PHONE\" INTEGER NOT NULL ," + // 23: hasFullPhone
                "\"CUSTOMER_ID\" TEXT," + // 24: customerId
                "\"COURIER_ID\" TEXT," + // 25: courierId
                "\"PHOTO_PATH\" TEXT," + // 26: photoPath
                "\"PHONE_FROM_SERVER\" INTEGER NOT NULL ," + // 27: phoneFromServer
                "\"IS_DRAFT\" INTEGER NOT NULL ," + // 28: isDraft
                "\"SHELF_START_NUM\" INTEGER NOT NULL ," + // 29: shelfStartNum
                "\"BATCH_TIME\" INTEGER NOT NULL ," + // 30: batchTime
                "\"IS_EDIT\" INTEGER NOT NULL );"); // 31: isEdit
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing. With true,
        // dropping a missing table is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WAY_BILL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WayBill entity) {
        // Resets every parameter to NULL first, because null fields below are skipped rather than
        // bound. On a reused statement they would otherwise keep the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the row id. A non-null id
        // is written as the explicit key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(3, siteCode);
        }

        String billCode = entity.getBillCode();
        if (billCode != null) {
            stmt.bindString(4, billCode);
        }

        String expressCode = entity.getExpressCode();
        if (expressCode != null) {
            stmt.bindString(5, expressCode);
        }

        String expressName = entity.getExpressName();
        if (expressName != null) {
            stmt.bindString(6, expressName);
        }

        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(7, receiverName);
        }

        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(8, receiverPhone);
        }

        String shelfName = entity.getShelfName();
        if (shelfName != null) {
            stmt.bindString(9, shelfName);
        }

        String shelfNum = entity.getShelfNum();
        if (shelfNum != null) {
            stmt.bindString(10, shelfNum);
        }
        // Primitive fields are bound unconditionally. Status has ordinal 10, so it is bound at
        // position 11.
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getErrorCode());

        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(13, errorMsg);
        }
        // createTime is a long and is bound as a 64-bit integer without narrowing.
        stmt.bindLong(14, entity.getCreateTime());

        String codeRule = entity.getCodeRule();
        if (codeRule != null) {
            stmt.bindString(15, codeRule);
        }
        // Booleans become 1L or 0L, so a true isNewCustomer is stored as 1 in IS_NEW_CUSTOMER.
        stmt.bindLong(16, entity.getIsNewCustomer() ? 1L: 0L);
        stmt.bindLong(17, entity.getWxBind() ? 1L: 0L);

        String beforeCallTime = entity.getBeforeCallTime();
        if (beforeCallTime != null) {
            stmt.bindString(18, beforeCallTime);
        }
        stmt.bindLong(19, entity.getBeforeCallStatus());
        stmt.bindLong(20, entity.getVirtualBill());

        String virtualNumber = entity.getVirtualNumber();
        if (virtualNumber != null) {
            stmt.bindString(21, virtualNumber);
        }

        String virtualCallTime = entity.getVirtualCallTime();
        if (virtualCallTime != null) {
            stmt.bindString(22, virtualCallTime);
        }
        stmt.bindLong(23, entity.getVirtualCallStatus());
        stmt.bindLong(24, entity.getHasFullPhone() ? 1L: 0L);

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(25, customerId);
        }

        String courierId = entity.getCourierId();
        if (courierId != null) {
            stmt.bindString(26, courierId);
        }

        String photoPath = entity.getPhotoPath();
        if (photoPath != null) {
            stmt.bindString(27, photoPath);
        }
        stmt.bindLong(28, entity.getPhoneFromServer() ? 1L: 0L);
        stmt.bindLong(29, entity.getIsDraft() ? 1L: 0L);
        stmt.bindLong(30, entity.getShelfStartNum());
        stmt.bindLong(31, entity.getBatchTime());
        // Position 32 is the last parameter and corresponds to ordinal 31, IS_EDIT.
        stmt.bindLong(32, entity.getIsEdit() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WayBill entity) {
        // Cleared for the same reason as in the other overload: skipped nulls must end up NULL,
        // not stale.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(3, siteCode);
        }

        String billCode = entity.getBillCode();
        if (billCode != null) {
            stmt.bindString(4, billCode);
        }

        String expressCode = entity.getExpressCode();
        if (expressCode != null) {
            stmt.bindString(5, expressCode);
        }

        String expressName = entity.getExpressName();
        if (expressName != null) {
            stmt.bindString(6, expressName);
        }

        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(7, receiverName);
        }

        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(8, receiverPhone);
        }

        String shelfName = entity.getShelfName();
        if (shelfName != null) {
            stmt.bindString(9, shelfName);
        }

        String shelfNum = entity.getShelfNum();
        if (shelfNum != null) {
            stmt.bindString(10, shelfNum);
        }
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getErrorCode());

        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(13, errorMsg);
        }
        stmt.bindLong(14, entity.getCreateTime());

        String codeRule = entity.getCodeRule();
        if (codeRule != null) {
            stmt.bindString(15, codeRule);
        }
        stmt.bindLong(16, entity.getIsNewCustomer() ? 1L: 0L);
        stmt.bindLong(17, entity.getWxBind() ? 1L: 0L);

        String beforeCallTime = entity.getBeforeCallTime();
        if (beforeCallTime != null) {
            stmt.bindString(18, beforeCallTime);
        }
        stmt.bindLong(19, entity.getBeforeCallStatus());
        stmt.bindLong(20, entity.getVirtualBill());

        String virtualNumber = entity.getVirtualNumber();
        if (virtualNumber != null) {
            stmt.bindString(21, virtualNumber);
        }

        String virtualCallTime = entity.getVirtualCallTime();
        if (virtualCallTime != null) {
            stmt.bindString(22, virtualCallTime);
        }
        stmt.bindLong(23, entity.getVirtualCallStatus());
        stmt.bindLong(24, entity.getHasFullPhone() ? 1L: 0L);

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(25, customerId);
        }

        String courierId = entity.getCourierId();
        if (courierId != null) {
            stmt.bindString(26, courierId);
        }

        String photoPath = entity.getPhotoPath();
        if (photoPath != null) {
            stmt.bindString(27, photoPath);
        }
        stmt.bindLong(28, entity.getPhoneFromServer() ? 1L: 0L);
        stmt.bindLong(29, entity.getIsDraft() ? 1L: 0L);
        // shelfStartNum is an int, widened to long for binding, at position 30 from ordinal 29.
        stmt.bindLong(30, entity.getShelfStartNum());
        stmt.bindLong(31, entity.getBatchTime());
        stmt.bindLong(32, entity.getIsEdit() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. With offset 3, the key is
        // read from column 3. A NULL _id yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WayBill readEntity(Cursor cursor, int offset) {
        // Builds an empty WayBill through its no-argument constructor and fills every field with
        // the three-argument overload.
        WayBill entity = new WayBill();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WayBill entity, int offset) {
        // Each column is read at offset + ordinal, so with offset 0 userId comes from column 1 and
        // isEdit from column 31. Nullable columns are checked with isNull so they come back as
        // Java null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSiteCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBillCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpressCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExpressName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReceiverName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReceiverPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShelfName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShelfNum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Status and the other primitive columns are read without a null check, because
        // createTable declares them NOT NULL.
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setErrorCode(cursor.getInt(offset + 11));
        entity.setErrorMsg(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // createTime and batchTime are read with getLong, matching the long fields that bindValues
        // writes, so no precision is lost.
        entity.setCreateTime(cursor.getLong(offset + 13));
        entity.setCodeRule(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Any nonzero stored value reads as true: 1 becomes true and 0 becomes false.
        entity.setIsNewCustomer(cursor.getShort(offset + 15) != 0);
        entity.setWxBind(cursor.getShort(offset + 16) != 0);
        entity.setBeforeCallTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBeforeCallStatus(cursor.getInt(offset + 18));
        entity.setVirtualBill(cursor.getInt(offset + 19));
        entity.setVirtualNumber(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setVirtualCallTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setVirtualCallStatus(cursor.getInt(offset + 22));
        entity.setHasFullPhone(cursor.getShort(offset + 23) != 0);
        entity.setCustomerId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCourierId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPhotoPath(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPhoneFromServer(cursor.getShort(offset + 27) != 0);
        entity.setIsDraft(cursor.getShort(offset + 28) != 0);
        entity.setShelfStartNum(cursor.getInt(offset + 29));
        entity.setBatchTime(cursor.getLong(offset + 30));
        // The last read uses offset + 31, which requires the cursor to supply at least 32 columns
        // from offset onward.
        entity.setIsEdit(cursor.getShort(offset + 31) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(WayBill entity, long rowId) {
        // Copies the row id that SQLite returned into the entity, so later updates and deletes by
        // key find this row. An insert returning 42 sets id to 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WayBill entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WayBill entity) {
        // Expects a non-null entity, since it calls getId directly. Returns true once an id has
        // been assigned, whether by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // A fixed flag reported to AbstractDao that marks WayBill entities as updatable rather
        // than read-only.
        return true;
    }

}
