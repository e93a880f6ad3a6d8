/*
 * Request body for a base data sync, carrying only a long time stamp given at construction.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

/**
 *  基础数据同步
 * */
@Data
public class BaseSyncReqModel {

    public BaseSyncReqModel(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long timeStamp;


}
