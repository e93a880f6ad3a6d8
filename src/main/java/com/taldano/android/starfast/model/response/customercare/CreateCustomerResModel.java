/*
 * Response to creating a customer, carrying only the new customer id as a string.
 */
package com.taldano.android.starfast.model.response.customercare;

public class CreateCustomerResModel {

    public String customerId;
}
