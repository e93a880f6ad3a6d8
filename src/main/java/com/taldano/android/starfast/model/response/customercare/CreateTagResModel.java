/*
 * Response to creating a tag, with its id and a creation time held as a nullable Long.
 */
package com.taldano.android.starfast.model.response.customercare;

public class CreateTagResModel {

    public String tagId;
    public Long createTime;
}
