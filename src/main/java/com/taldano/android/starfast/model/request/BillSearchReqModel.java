/*
 * Paged search request holding query text and query type.
 */
package com.taldano.android.starfast.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class BillSearchReqModel {

    /**
     * The page size goes out under the JSON key rows.
     */
    @JsonProperty("rows")
    public int size;
    public int page;

    public String queryInfo;

    public String queryType;


}
