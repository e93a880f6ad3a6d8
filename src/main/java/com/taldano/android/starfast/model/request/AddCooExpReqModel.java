/*
 * Request body holding a list of items, each pairing an express code with a long update time,
 * passed in through the constructor.
 */
package com.taldano.android.starfast.model.request;

import java.util.List;

import lombok.Data;

/**
 *  新增渠道
 * */
@Data
public class AddCooExpReqModel {
    public List<AddItem> addList;

    public AddCooExpReqModel(List<AddItem> addList) {
        this.addList = addList;
    }

    public static class AddItem{
        public String expressCode;
        public long updateTime;
    }

}
