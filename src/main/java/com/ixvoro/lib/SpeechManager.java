/*
 * Singleton facade that the app calls to set up and drive speech synthesis. initialize prepares
 * statistics storage and the cache directory, then hands the configs to CompositeEngine. The
 * speak, stop and cache methods forward to CompositeEngine, AudioPlayer, FileUtil and Statistics2.
 * initialize is meant to run first, since without it CompositeEngine has no engines and reports
 * error 101. Each speak method clears silent mode before sending its request.
 */
package com.ixvoro.lib;

import android.content.Context;
import android.text.TextUtils;

import com.ixvoro.lib.engine.CompositeEngine;
import com.ixvoro.lib.model.SynthesisRecord;
import com.ixvoro.lib.util.AudioPlayer;
import com.ixvoro.lib.util.FileUtil;
import com.ixvoro.lib.util.Settings;
import com.ixvoro.lib.util.Statistics2;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SpeechManager {

    private float speechRate = 1.3f;//默认朗读速度
    /**
     * Double-checked locking: because the field is volatile, an instance written inside the lock
     * is visible to threads that read it without locking.
     */
    private static volatile SpeechManager instance;

    public static SpeechManager getInstance() {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) {
                    instance = new SpeechManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化语音合成引擎
     *
     * @param configList 引擎初始化配置
     */
    public void initialize(Context context, List<EngineConfig> configList) {
        // The application context is passed on so the long-lived singletons and engines do not
        // hold on to a shorter-lived context.
        Context appContext = context.getApplicationContext();
        this.initStorage(appContext);
        CompositeEngine.getInstance().initialize(appContext, configList);
    }

    private void initStorage(Context context) {
        //存储
        Statistics2.init(context);

        //初始化缓存目录
        FileUtil.initCacheDir(context);
    }

    /**
     * 朗读
     */
    public void speak(String text) {
        if (TextUtils.isEmpty(text)) return;

        CompositeEngine.getInstance()
                .setSilent(false)
                .speak(text);
    }

    /**
     * 队列朗读
     * <br/>同时多次文字请求有缓存则直接播放，无缓存则由合成引擎生成语音后播放
     */
    public void speakAll(List<String> textList) {
        // Cancels any current synthesis and playback first. The caller's list is then edited in
        // place: every null and every empty string is removed before the list is queued.
        stop();

        textList.removeAll(Collections.singleton(null));
        textList.removeAll(Collections.singleton(""));
        CompositeEngine.getInstance()
                .setSilent(false)
                .speakAll(textList);
    }

    /**
     * 批量合成语音
     */
    public void speakBatch(List<String> textList) {
        // Filters the list the same way as speakAll, but CompositeEngine resynthesizes every text
        // even when a cached file already exists.
        stop();

        textList.removeAll(Collections.singleton(null));
        textList.removeAll(Collections.singleton(""));
        CompositeEngine.getInstance()
                .setSilent(false)
                .speakBatch(textList);
    }

    /**
     * 停止朗读
     */
    public void stop() {
        CompositeEngine.getInstance().stop();
        AudioPlayer.getInstance().stop();
    }

    /**
     * 是否开启日志
     */
    public SpeechManager setLogEnabled(boolean enabled) {
        Settings.logEnabled = enabled;
        return this;
    }

    /**
     * 设置TTS缓存文件过期时间
     *
     * @param day 天数
     */
    public void setCacheLimit(int day) {
        FileUtil.clearOlderThan(day);
    }

    /**
     * 是否正在朗读
     */
    public boolean isSpeaking() {
        // Takes its answer from CompositeEngine.isReady, which checks only the system engine's
        // state.
        return CompositeEngine.getInstance().isReady();
    }

    /**
     * 获取缓存音频文件大小
     *
     * @return 缓存文件大小
     */
    public float getVolume() {
        return FileUtil.totalSize();
    }

    /**
     * 获取缓存文件数量
     *
     * @return 文件数量
     */
    public int getQueueSize() {
        return FileUtil.fileCount();
    }

    /**
     * 查询某天的合成记录
     */
    public SynthesisRecord queryByDate(Date date) {
        return Statistics2.queryByDate(date);
    }

    /**
     * 获取朗读速度
     */
    public float getSpeechRate() {
        // Stays at its initial 1.3 because no method here changes it; CompositeEngine.onFinished
        // passes it to AudioPlayer.setSpeed.
        return speechRate;
    }

}
