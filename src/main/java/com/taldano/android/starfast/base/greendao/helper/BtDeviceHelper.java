/*
 * Remembers Bluetooth devices per logged-in user in the local greenDAO database and looks them up
 * by address or by type, where type is limited to "sg" or "printer". The type lookups sort by
 * lastConnectTime so the most recently connected device comes first, and findOthers returns the
 * same list minus one address. Once its argument checks pass, each lookup clears the session cache
 * first. Each returns null rather than an empty list when no user is logged in or nothing matches.
 */
package com.taldano.android.starfast.base.greendao.helper;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.BtDevice;
import com.taldano.android.starfast.base.greendao.entity.BtDeviceDao;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BtDeviceHelper {

    /**
     * 添加蓝牙设备记录
     */
    public static void addDevice(BtDevice btDevice) {
        // insert does not overwrite an existing row with the same key. Devices already stored go
        // through updateDevice.
        DaoManager.getDaoSession().insert(btDevice);
    }

    /**
     * 移除蓝牙记录
     */
    public static void removeDevice(BtDevice item) {
        DaoManager.getDaoSession().delete(item);
    }

    /**
     * 批量删除蓝牙记录
     */
    public static void removeAllDevices(List<BtDevice> btDevices) {
        DaoManager.getDaoSession().getBtDeviceDao().deleteInTx(btDevices);
    }

    /**
     * 更新蓝牙记录
     */
    public static void updateDevice(BtDevice item) {
        DaoManager.getDaoSession().update(item);
    }


    /**
     * 批量更新蓝牙记录
     */
    public static void updateDevices(List<BtDevice> btDevices) {
        // updateInTx writes all devices in one transaction, matching each one to its row by
        // primary key.
        DaoManager.getDaoSession().getBtDeviceDao().updateInTx(btDevices);
    }

    /**
     * 获取最近连接的要求类型的蓝牙
     *
     * @param type "sg" / "printer"
     */
    public static BtDevice findByType(String type) {
        // Any other type string, including null, returns null without touching the database.
        if (!"sg".equals(type) && !"printer".equals(type)) {
            return null;
        }
        DaoManager.getDaoSession().clear();
        // limit(1) with lastConnectTime descending returns the current user's most recently
        // connected device of this type.
        QueryBuilder<BtDevice> queryBuilder = DaoManager.getDaoSession().getBtDeviceDao().queryBuilder().limit(1);
        BtDevice btDevice = null;
        if (AccountUtil.getInstance().getUserInfo() != null) {
            queryBuilder.where(queryBuilder.and(BtDeviceDao.Properties.UserId.eq(AccountUtil.getInstance().getUserInfo().userId),
                    BtDeviceDao.Properties.Type.eq(type))
            ).orderDesc(BtDeviceDao.Properties.LastConnectTime);
            if (!queryBuilder.list().isEmpty()) {
                btDevice = queryBuilder.list().get(0);
            }
        }
        return btDevice;
    }

    /**
     * 根据地址获取蓝牙
     */
    public static BtDevice findByAddress(String address) {
        DaoManager.getDaoSession().clear();
        // There is no ordering. If one user has several rows with the same address, the database
        // decides which row is returned.
        QueryBuilder<BtDevice> queryBuilder = DaoManager.getDaoSession().getBtDeviceDao().queryBuilder().limit(1);
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        BtDevice btDevice = null;
        if (userInfo != null) {
            queryBuilder.where(queryBuilder.and(BtDeviceDao.Properties.UserId.eq(AccountUtil.getInstance().getUserInfo().userId),
                    BtDeviceDao.Properties.Address.eq(address))
            );
            if (!queryBuilder.list().isEmpty()) {
                btDevice = queryBuilder.list().get(0);
            }
        }
        return btDevice;
    }

    /**
     * 获取当前用户所有蓝牙记录
     */
    public static List<BtDevice> findAll() {
        DaoManager.getDaoSession().clear();
        QueryBuilder<BtDevice> queryBuilder = DaoManager.getDaoSession().getBtDeviceDao().queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        List<BtDevice> btDevices = null;
        if (userInfo != null) {
            // There is no type filter and no ordering, so every device of the current user comes
            // back in database order.
            queryBuilder.where(BtDeviceDao.Properties.UserId.eq(AccountUtil.getInstance().getUserInfo().userId)
            );
            if (!queryBuilder.list().isEmpty()) {
                btDevices = queryBuilder.list();
            }
        }
        return btDevices;
    }

    /**
     * 获取要求类型的蓝牙列表, 按最近连接时间排序
     *
     * @param type "sg" / "printer"
     */
    public static List<BtDevice> findListByType(String type) {
        if (!"sg".equals(type) && !"printer".equals(type)) {
            return null;
        }
        DaoManager.getDaoSession().clear();
        QueryBuilder<BtDevice> queryBuilder = DaoManager.getDaoSession().getBtDeviceDao().queryBuilder();
        List<BtDevice> btDevices = null;
        if (AccountUtil.getInstance().getUserInfo() != null) {
            queryBuilder.where(queryBuilder.and(BtDeviceDao.Properties.UserId.eq(AccountUtil.getInstance().getUserInfo().userId),
                    BtDeviceDao.Properties.Type.eq(type))
            ).orderDesc(BtDeviceDao.Properties.LastConnectTime);
            if (!queryBuilder.list().isEmpty()) {
                btDevices = queryBuilder.list();
            }
        }
        return btDevices;
    }

    /**
     * 获取除address蓝牙外的最近连接的要求类型的蓝牙集合
     */
    public static List<BtDevice> findOthers(String address, String type) {
        // A null address returns null before the type check and before any query is built.
        if (address == null) {
            return null;
        }
        if (!"sg".equals(type) && !"printer".equals(type)) {
            return null;
        }
        DaoManager.getDaoSession().clear();
        QueryBuilder<BtDevice> queryBuilder = DaoManager.getDaoSession().getBtDeviceDao().queryBuilder();
        List<BtDevice> btDevices = null;
        if (AccountUtil.getInstance().getUserInfo() != null) {
            // Uses the same user and type filter as findListByType but excludes the given address,
            // most recently connected first. For example, with printers A and B stored,
            // findOthers(A, "printer") returns only B.
            queryBuilder.where(queryBuilder.and(BtDeviceDao.Properties.UserId.eq(AccountUtil.getInstance().getUserInfo().userId),
                    BtDeviceDao.Properties.Type.eq(type),
                    BtDeviceDao.Properties.Address.notEq(address))
            ).orderDesc(BtDeviceDao.Properties.LastConnectTime);
            if (!queryBuilder.list().isEmpty()) {
                btDevices = queryBuilder.list();
            }
        }
        return btDevices;
    }

}
