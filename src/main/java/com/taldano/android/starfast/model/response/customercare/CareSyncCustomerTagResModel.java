/*
 * Sync response for customer tags that adds a CustomerTag list to the fields of BaseSyncResModel,
 * using the greenDAO entity class as the element type.
 */
package com.taldano.android.starfast.model.response.customercare;

import com.taldano.android.starfast.base.greendao.entity.CustomerTag;
import com.taldano.android.starfast.model.response.BaseSyncResModel;

import java.util.List;

public class CareSyncCustomerTagResModel extends BaseSyncResModel {

    public List<CustomerTag> data;
}
