/*
 * Stores and reads Area rows through an ORMLite DAO obtained from the helper that BaseDao holds.
 * insertAreasIfEmpty seeds the table inside one SQLite transaction unless rows with parent id 1
 * already exist. queryByParentId serves both as that check and as the lookup for an area's
 * children.
 */
package com.selmerex.android.service.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.ziniu.logistics.mobile.protocol.entity.Area;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AreaDao extends BaseDao {
	private static final String TAG = "a";

	public AreaDao(DBHelper helper) {

		setHelper(helper);
	}

	/**
	 * Returns null when the helper cannot create the DAO, and both callers check for that.
	 */
	private Dao<Area, Long> getDao2() {
		try {
			return getHelper().getDao(Area.class);
		} catch (SQLException e) {
		
			return null;
		}
	}
	
	public boolean insertAreasIfEmpty(List<Area> areaList) {
		if (null == areaList) {
			return false;
		}
		
		Dao<Area, Long> dao = getDao2();
		// Any rows under parent id 1 count as already seeded, so the list is skipped and true is
		// returned.
		List<Area> tmp = this.queryByParentId(1L);
		if (null != tmp && tmp.size() > 0) {
			return true;
		}
		
		SQLiteDatabase db = getHelper().getWritableDatabase();
		try {
			db.beginTransaction(); // 手动设置开始事务
			for(Area area : areaList) {
			  // With a null DAO the loop inserts nothing, and the method still returns true.
			  if (null != dao) {
                dao.create(area);
              }
            }
			
            // Marked successful only after every row is created. A SQLException skips this, so
            // endTransaction discards the transaction.
            db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (null != db && db.isOpen()) {
					db.endTransaction(); // 处理完成
				}
			}catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		return true;
	}
	

	
	/**
	 * Returns an empty list when the DAO or query builder is missing or the query throws.
	 */
	public List<Area> queryByParentId(Long parentId) {
		List<Area> items = new ArrayList<Area>();
		Dao<Area, Long> dao = getDao2();
		
		if (null == dao) {
			return items;
		}
		
		QueryBuilder<Area, Long> queryBuilder = dao.queryBuilder();
		
		if (null == queryBuilder) {
            return items;
        }
		
		Where<Area, Long> where = queryBuilder.where();
		try {
		    Where<Area, Long> condition = where.eq("parentId", parentId);
		    return condition.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return items;
	}

}
