/*
 * Custom notification template from the server, plus two local playback fields that JSON skips.
 */
package com.taldano.android.starfast.model.response;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * Describe:自定义通知模板
 */
public class YhCustomTemplateResModel implements Serializable {
    public long templateId;
    public String templateName;
    public String message;
    public int status;
    public String info;
    public boolean isRecord;
    /**
     * 播放时长
     */
    public int duration;

    /**
     * 本地播放进度
     */
    @JsonIgnore
    public long playProgress;

    /**
     * 是否处于播放状态
     */
    @JsonIgnore
    public boolean isPlay;

    /**
     * Boxed Long, so it is null when absent, unlike templateId, which defaults to 0.
     */
    public Long createTime;
}
