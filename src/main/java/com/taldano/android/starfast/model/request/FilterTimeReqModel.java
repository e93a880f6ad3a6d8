/*
 * Time window with a long start, a long end and an int type; it is Serializable so it can be
 * passed as a serialised value.
 */
package com.taldano.android.starfast.model.request;

import java.io.Serializable;

import lombok.Data;

/**
 *  FilterTime
 * */
@Data
public class FilterTimeReqModel implements Serializable {

    public long timeStart;
    public long timeEnd;
    public int type;
}
