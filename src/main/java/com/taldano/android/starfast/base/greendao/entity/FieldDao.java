package com.taldano.android.starfast.base.greendao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Base of the DAOs written without the generator: each column of the DAO's Properties is the
 * entity's public field of the same name; the key is the Long field "id" (column "_id").
 */
public abstract class FieldDao<T> extends AbstractDao<T, Long> {

    private final Class<T> entityClass;
    private final Field[] fields;
    private final Field keyField;

    protected FieldDao(DaoConfig config, DaoSession daoSession, Class<T> entityClass) {
        super(config, daoSession);
        this.entityClass = entityClass;
        try {
            fields = new Field[config.properties.length];
            for (Property property : config.properties) {
                fields[property.ordinal] = entityClass.getField(property.name);
            }
            keyField = entityClass.getField("id");
        } catch (NoSuchFieldException e) {
            throw new DaoException(e);
        }
    }

    /** The site code of the user logged in, stamped on new rows. */
    public static String siteCode() {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        return userInfo == null ? null : userInfo.serviceSiteCode;
    }

    /** The id of the user logged in, stamped on new rows. */
    public static String userId() {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        return userInfo == null ? null : userInfo.userId;
    }

    /** CREATE TABLE for the columns of a DAO's Properties class, in ordinal order. */
    static void createTable(Database db, boolean ifNotExists, String table, Class<?> properties) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append('"').append(table).append("\" (");
        List<Property> columns = properties(properties);
        for (Property p : columns) {
            sql.append(p.ordinal == 0 ? "" : ",").append('"').append(p.columnName).append("\" ");
            if (p.primaryKey) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
                continue;
            }
            Class<?> type = p.type;
            if (type == String.class) {
                sql.append("TEXT");
            } else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
                sql.append("REAL");
            } else {
                sql.append("INTEGER");
            }
            if (type.isPrimitive()) {
                sql.append(" NOT NULL");
            }
        }
        db.execSQL(sql.append(");").toString());
    }

    static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    private static List<Property> properties(Class<?> properties) {
        List<Property> list = new ArrayList<>();
        try {
            for (Field field : properties.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == Property.class) {
                    list.add((Property) field.get(null));
                }
            }
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
        list.sort((a, b) -> a.ordinal - b.ordinal);
        return list;
    }

    private Object value(T entity, int ordinal) {
        try {
            Object value = fields[ordinal].get(entity);
            if (value instanceof Boolean) {
                return ((Boolean) value) ? 1L : 0L;
            }
            return value;
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        stmt.clearBindings();
        for (int i = 0; i < fields.length; i++) {
            Object value = value(entity, i);
            if (value instanceof String) {
                stmt.bindString(i + 1, (String) value);
            } else if (value instanceof Double || value instanceof Float) {
                stmt.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                stmt.bindLong(i + 1, ((Number) value).longValue());
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        stmt.clearBindings();
        for (int i = 0; i < fields.length; i++) {
            Object value = value(entity, i);
            if (value instanceof String) {
                stmt.bindString(i + 1, (String) value);
            } else if (value instanceof Double || value instanceof Float) {
                stmt.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                stmt.bindLong(i + 1, ((Number) value).longValue());
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        try {
            T entity = entityClass.getConstructor().newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DaoException(e);
        }
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        try {
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                Class<?> type = field.getType();
                int column = offset + i;
                if (cursor.isNull(column)) {
                    if (!type.isPrimitive()) {
                        field.set(entity, null);
                    }
                } else if (type == String.class) {
                    field.set(entity, cursor.getString(column));
                } else if (type == long.class || type == Long.class) {
                    field.set(entity, cursor.getLong(column));
                } else if (type == int.class || type == Integer.class) {
                    field.set(entity, cursor.getInt(column));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(entity, cursor.getShort(column) != 0);
                } else if (type == double.class || type == Double.class) {
                    field.set(entity, cursor.getDouble(column));
                } else if (type == float.class || type == Float.class) {
                    field.set(entity, cursor.getFloat(column));
                }
            }
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        try {
            keyField.set(entity, rowId);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        try {
            return entity == null ? null : (Long) keyField.get(entity);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    public boolean hasKey(T entity) {
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
