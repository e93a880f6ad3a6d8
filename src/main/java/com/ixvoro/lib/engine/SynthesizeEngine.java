/*
 * Base class for concrete engines, holding the context, the listener and a completion counter.
 * Subclasses override synthesize, cancel and release, and call the notify methods as work
 * progresses. They set pendingCount to the number of texts, so the call that brings the counter to
 * zero reports the batch finished. The base methods themselves only clear the pending item queue.
 */
package com.ixvoro.lib.engine;

import android.content.Context;
import android.text.TextUtils;

import com.ixvoro.lib.SynthesizeCallback;
import com.ixvoro.lib.model.TextItem;
import com.ixvoro.lib.util.BsttsLog;
import com.ixvoro.lib.util.FileUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 合成引擎，不同厂商引擎的父类
 */
public class SynthesizeEngine {
    /**
     * One static single-thread executor serves every engine instance, so saved files are written
     * one at a time in submission order, and the finish callback from saveAudio runs on that
     * thread.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    protected Context context;
    protected SynthesizeCallback listener;
    protected AtomicInteger pendingCount = new AtomicInteger();
    protected LinkedList<TextItem> pendingItems = new LinkedList<>();//待合成的文本队列

    public SynthesizeEngine(Context context) {
        this.context = context;
    }

    /**
     * 异步保存语音文件
     *
     * @param utteranceId 文件id
     * @param audio       音频数据
     */
    protected void saveAudio(final String utteranceId, final byte[] audio) {
        // An empty id returns before anything is queued, so the counter is not decremented and
        // that item never counts toward finishing.
        if (TextUtils.isEmpty(utteranceId)) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                FileUtil.saveFile(utteranceId, audio);
                if (pendingCount.decrementAndGet() == 0) {//尝试修改值为0再触发通知结束
                    notifyFinished();
                }
            }
        });
    }

    protected void clearPending() {
        pendingItems.clear();
    }

    protected void reset() {
        clearPending();
    }

    /**
     * 合成文本
     */
    public void synthesize(List<TextItem> texts) {
        clearPending();
    }

    /**
     * 取消合成
     */
    public void cancel() {
        clearPending();
    }

    /**
     * 释放资源
     */
    public void release() {
        clearPending();
    }

    /**
     * 通知一段合成文字合成完毕
     */
    protected void notifySynthesize(String utteranceId) {
        BsttsLog.debug("onSynthesize,utteranceId:" + utteranceId);
        if (listener != null) {
            listener.onSynthesize(utteranceId);
        }
    }

    /**
     * 通知合成完毕
     */
    protected void notifyFinished() {
        BsttsLog.debug("onSynthesizeFinished");
        if (listener != null) {
            listener.onFinished();
        }
    }

    /**
     * 通知发生异常，取消合成
     *
     * @param utteranceId 合成文本id
     * @param errorCode   错误码
     * @param errorDesc   错误描述
     */
    protected void notifyError(String utteranceId, int errorCode, String errorDesc) {
        BsttsLog.error("onError,synthesize,utteranceId:" + utteranceId + ",code:" + errorCode + ",errorMsg:" + errorDesc);
        // cancel runs before the listener is told, so a subclass's stop happens first;
        // CompositeEngine's onError may then start another engine.
        cancel();
        if (listener != null) {
            listener.onError(utteranceId, errorCode, errorDesc);
        }
    }


    public SynthesizeEngine setListener(SynthesizeCallback listener) {
        this.listener = listener;
        return this;
    }
}
