/*
 * Page of waybill rows with two counts, and WaitNotifyListResModel reuses it through inheritance.
 */
package com.taldano.android.starfast.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Describe:物流单查询列表
 */
public class WaybillListResModel {
    /**
     * JSON total goes into records and JSON records goes into total, so each field name is the
     * opposite of its key.
     */
    @JsonProperty(value = "total")
    public int records;
    @JsonProperty(value = "records")
    public int total;

    /**
     * 物流单列表
     */
    public List<WaybillListItemResModel> rows;
}
