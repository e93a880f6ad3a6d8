/*
 * Maps BillPhoto objects to rows of the BILL_PHOTO SQLite table through greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates, loads and deletes. Writes go through
 * bindValues, which fills a prepared statement by position. Reads go through readEntity, which
 * calls the setters from the same positions shifted by an offset. The column order in createTable,
 * the bind indexes, the cursor offsets and the Properties ordinals must all agree, so adding or
 * moving a column means changing all four together.
 */
package com.taldano.android.starfast.base.greendao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BillPhotoDao extends AbstractDao<BillPhoto, Long> {

  /**
   * Callers use this as the table name, but the SQL strings below spell it out again, so a rename
   * must touch those too.
   */
  public static final String TABLENAME = "BILL_PHOTO";

  public BillPhotoDao(DaoConfig config) {
    super(config);
  }

  public BillPhotoDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates 14 columns in the order that bind indexes 1–14 use. AUTOINCREMENT on _id stops SQLite
   * from reusing the id of a deleted row. Columns backed by primitive long or int fields are NOT
   * NULL because those getters cannot yield null. Passing ifNotExists=true makes repeated calls
   * harmless.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "\"BILL_PHOTO\" (" +
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
        "\"USER_ID\" TEXT," +
        "\"SITE_CODE\" TEXT," +
        "\"BILL_CODE\" TEXT," +
        "\"EXPRESS_CODE\" TEXT," +
        "\"EXPRESS_NAME\" TEXT," +
        "\"INBOUND_TIME\" INTEGER NOT NULL ," +
        "\"OUTBOUND_TIME\" INTEGER NOT NULL ," +
        "\"STATUS\" INTEGER NOT NULL ," +
        "\"ERROR_MSG\" TEXT," +
        "\"PATH\" TEXT," +
        "\"UPLOAD_URL\" TEXT," +
        "\"CREATE_TIME\" INTEGER NOT NULL ," +
        "\"TYPE\" INTEGER NOT NULL );");
  }

  /**
   * With ifExists=false, dropping an absent table makes SQLite raise an error.
   */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BILL_PHOTO\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, BillPhoto entity) {
    // The statement is reused across entities, so its bindings are cleared first. Otherwise a null
    // field skipped below would keep the previous entity's value instead of becoming NULL.
    stmt.clearBindings();

    Long id = entity.getId();
    // When id is null, _id is left unbound, so SQLite assigns the next row id on insert;
    // updateKeyAfterInsert then copies it back.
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
    // Primitive fields are bound without a check, matching their NOT NULL columns. Bind index 7 is
    // INBOUND_TIME, which is Properties ordinal 6 plus one.
    stmt.bindLong(7, entity.getInboundTime());
    stmt.bindLong(8, entity.getOutboundTime());
    stmt.bindLong(9, entity.getStatus());

    String errorMsg = entity.getErrorMsg();
    if (errorMsg != null) {
      stmt.bindString(10, errorMsg);
    }

    String path = entity.getPath();
    if (path != null) {
      stmt.bindString(11, path);
    }

    String uploadUrl = entity.getUploadUrl();
    if (uploadUrl != null) {
      stmt.bindString(12, uploadUrl);
    }

    stmt.bindLong(13, entity.getCreateTime());
    stmt.bindLong(14, entity.getType());
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, BillPhoto entity) {
    // Binds the same values as the DatabaseStatement overload, but on a raw Android statement. The
    // two must stay identical, or rows will differ depending on which path wrote them.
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
    stmt.bindLong(7, entity.getInboundTime());
    stmt.bindLong(8, entity.getOutboundTime());
    stmt.bindLong(9, entity.getStatus());

    String errorMsg = entity.getErrorMsg();
    if (errorMsg != null) {
      stmt.bindString(10, errorMsg);
    }

    String path = entity.getPath();
    if (path != null) {
      stmt.bindString(11, path);
    }

    String uploadUrl = entity.getUploadUrl();
    if (uploadUrl != null) {
      stmt.bindString(12, uploadUrl);
    }

    stmt.bindLong(13, entity.getCreateTime());
    stmt.bindLong(14, entity.getType());
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // The key is the first column of this entity's block, so offset is added for joined results.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  @Override
  public BillPhoto readEntity(Cursor cursor, int offset) {
    BillPhoto entity = new BillPhoto();
    // Delegates to the three-argument form, so the same mapping also refreshes an existing object.
    readEntity(cursor, entity, offset);
    return entity;
  }

  @Override
  public void readEntity(Cursor cursor, BillPhoto entity, int offset) {
    // Each read uses offset plus the Properties ordinal; with offset 3, BILL_CODE (ordinal 3)
    // comes from cursor column 6. Nullable columns are checked with isNull so that NULL becomes
    // null rather than an empty string or zero.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setSiteCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setBillCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setExpressCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setExpressName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    // There is no null check here because these columns are NOT NULL and the setters take
    // primitives.
    entity.setInboundTime(cursor.getLong(offset + 6));
    entity.setOutboundTime(cursor.getLong(offset + 7));
    entity.setStatus(cursor.getInt(offset + 8));
    entity.setErrorMsg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    entity.setPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    entity.setUploadUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    entity.setCreateTime(cursor.getLong(offset + 12));
    entity.setType(cursor.getInt(offset + 13));
  }

  @Override
  protected final Long updateKeyAfterInsert(BillPhoto entity, long rowId) {
    // Stores the new row id so that a later update or delete of this same object targets the
    // inserted row.
    entity.setId(rowId);
    return rowId;
  }

  @Override
  public Long getKey(BillPhoto entity) {
    if (entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  @Override
  public boolean hasKey(BillPhoto entity) {
    return entity.getId() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    // Returning true lets AbstractDao write changes back with update, not only insert and delete.
    return true;
  }

  /**
   * Column descriptors used to build queries. Each ordinal equals the cursor offset and the bind
   * index minus one, and each column name must match createTable.
   */
  public static class Properties {

    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
    public static final Property SiteCode = new Property(2, String.class, "siteCode", false,
        "SITE_CODE");
    public static final Property BillCode = new Property(3, String.class, "billCode", false,
        "BILL_CODE");
    public static final Property ExpressCode = new Property(4, String.class, "expressCode", false,
        "EXPRESS_CODE");
    public static final Property ExpressName = new Property(5, String.class, "expressName", false,
        "EXPRESS_NAME");
    public static final Property InboundTime = new Property(6, long.class, "inboundTime", false,
        "INBOUND_TIME");
    public static final Property OutboundTime = new Property(7, long.class, "outboundTime", false,
        "OUTBOUND_TIME");
    public static final Property Status = new Property(8, int.class, "status", false, "STATUS");
    public static final Property ErrorMsg = new Property(9, String.class, "errorMsg", false,
        "ERROR_MSG");
    public static final Property Path = new Property(10, String.class, "path", false, "PATH");
    public static final Property UploadUrl = new Property(11, String.class, "uploadUrl", false,
        "UPLOAD_URL");
    public static final Property CreateTime = new Property(12, long.class, "createTime", false,
        "CREATE_TIME");
    public static final Property Type = new Property(13, int.class, "type", false, "TYPE");
  }

}
