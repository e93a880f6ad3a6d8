/*
 * Account management response with an end count, a staff limit, a staff count, and one list of
 * StaffListResModel rows.
 */
package com.taldano.android.starfast.model.response;

import java.util.List;

/**
 * Describe:账号管理的响应实体
 */
public class UserManageResModel {

    /**
     * 端数量
     */
    public int total;
    /**
     * 账号管理最大的员工数量
     */
    public int staffMax;

    /**
     * 员工数量
     */
    public int records;

    /**
     * This stays null when the response has no rows key.
     */
    public List<StaffListResModel> rows;

}
