/*
 * Maps Express objects to the EXPRESS table through greenDAO's AbstractDao, keyed by a Long id
 * that SQLite assigns on insert. Properties fixes each field's ordinal, and that one numbering
 * drives everything: the CREATE TABLE column order, the statement parameter index (ordinal plus
 * one) in bindValues, and the cursor position (offset plus ordinal) in readEntity. Writes go
 * through bindValues, reads through readKey and readEntity. After an insert, updateKeyAfterInsert
 * stores the new row id back into the object, and getKey and hasKey then read it.
 */
package com.taldano.android.starfast.base.greendao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ExpressDao extends AbstractDao<Express, Long> {

    public static final String TABLENAME = "EXPRESS";

    /**
     * Each ordinal is the column's position in the table and in every row greenDAO reads;
     * reordering one without matching createTable, bindValues and readEntity would shift every
     * value.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SiteCode = new Property(1, String.class, "siteCode", false, "SITE_CODE");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property ExpressCode = new Property(3, String.class, "expressCode", false, "EXPRESS_CODE");
        public final static Property ExpressName = new Property(4, String.class, "expressName", false, "EXPRESS_NAME");
        public final static Property Cooperate = new Property(5, boolean.class, "cooperate", false, "COOPERATE");
        public final static Property SortingNum = new Property(6, int.class, "sortingNum", false, "SORTING_NUM");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public ExpressDao(DaoConfig config) {
        super(config);
    }

    public ExpressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false the statement fails if EXPRESS already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXPRESS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SITE_CODE\" TEXT," + // 1: siteCode
                "\"USER_ID\" TEXT," + // 2: userId
                "\"EXPRESS_CODE\" TEXT," + // 3: expressCode
                "\"EXPRESS_NAME\" TEXT," + // 4: expressName
                "\"COOPERATE\" INTEGER NOT NULL ," + // 5: cooperate
                "\"SORTING_NUM\" INTEGER NOT NULL ," + // 6: sortingNum
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 7: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPRESS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Express entity) {
        // greenDAO reuses prepared statements across entities, and a null field below is skipped
        // rather than bound, so without this clear an earlier entity's value would remain in that
        // parameter instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, one more than the property ordinal: id (ordinal 0)
            // binds to 1, siteCode (ordinal 1) to 2.
            stmt.bindLong(1, id);
        }

        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(2, siteCode);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String expressCode = entity.getExpressCode();
        if (expressCode != null) {
            stmt.bindString(4, expressCode);
        }

        String expressName = entity.getExpressName();
        if (expressName != null) {
            stmt.bindString(5, expressName);
        }
        // COOPERATE is stored as INTEGER, so true is written as 1 and false as 0; the three
        // primitives are always bound because their columns are NOT NULL.
        stmt.bindLong(6, entity.getCooperate() ? 1L: 0L);
        stmt.bindLong(7, entity.getSortingNum());
        stmt.bindLong(8, entity.getUpdateTime());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Express entity) {
        // Same bindings as the DatabaseStatement form, for code paths that hand over a raw Android
        // SQLiteStatement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(2, siteCode);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String expressCode = entity.getExpressCode();
        if (expressCode != null) {
            stmt.bindString(4, expressCode);
        }

        String expressName = entity.getExpressName();
        if (expressName != null) {
            stmt.bindString(5, expressName);
        }
        stmt.bindLong(6, entity.getCooperate() ? 1L: 0L);
        stmt.bindLong(7, entity.getSortingNum());
        stmt.bindLong(8, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, so it sits at offset itself; a NULL _id reads back
        // as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Express readEntity(Cursor cursor, int offset) {
        Express entity = new Express();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Express entity, int offset) {
        // offset lets the entity's columns start partway along a row, as in a joined query: with
        // offset 3, id is read from column 3 and updateTime from column 10.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSiteCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExpressCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpressName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Reverses the 1/0 encoding from bindValues: any non-zero value reads as true.
        entity.setCooperate(cursor.getShort(offset + 5) != 0);
        entity.setSortingNum(cursor.getInt(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Express entity, long rowId) {
        // Because _id is the row id, the rowId SQLite returns is the new key, and writing it here
        // lets later update or delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Express entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Express entity) {
        // greenDAO uses this to choose between insert and update, for example in save(): an entity
        // whose id is still null is treated as new.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() for this table; rows are matched by _id.
        return true;
    }

}
