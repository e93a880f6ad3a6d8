/*
 * Sync response for customers that adds a Customer list to the fields of BaseSyncResModel, using
 * the greenDAO entity class as the element type.
 */
package com.taldano.android.starfast.model.response.customercare;

import com.taldano.android.starfast.base.greendao.entity.Customer;
import com.taldano.android.starfast.model.response.BaseSyncResModel;

import java.util.List;

public class CareSyncCustomerResModel extends BaseSyncResModel {

    public List<Customer> data;
}
