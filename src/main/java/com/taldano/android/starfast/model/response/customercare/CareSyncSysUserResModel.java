/*
 * Sync response for system users that adds a SystemUser list to the fields of BaseSyncResModel,
 * using the greenDAO entity class as the element type.
 */
package com.taldano.android.starfast.model.response.customercare;

import com.taldano.android.starfast.base.greendao.entity.SystemUser;
import com.taldano.android.starfast.model.response.BaseSyncResModel;

import java.util.List;

public class CareSyncSysUserResModel extends BaseSyncResModel {

    public List<SystemUser> data;
}
