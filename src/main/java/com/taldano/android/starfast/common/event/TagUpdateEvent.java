package com.taldano.android.starfast.common.event;

/**
 * Function:客户标签已修改
 */
public class TagUpdateEvent {
}
