/*
 * Chains the configured engines in priority order. A request becomes a list of pending TextItems,
 * which the first engine synthesizes; each error an engine reports moves the work to the next
 * engine, until one finishes or the list runs out. The class is itself a SynthesizeCallback, so it
 * acts as the listener of every engine and of AudioPlayer and forwards each event to its own
 * listener. On finish it starts AudioPlayer's queue unless silent mode is set. The current engine,
 * pending texts and silent flag are shared by all requests, so a new request replaces the pending
 * texts of the previous one.
 */
package com.ixvoro.lib.engine;

import android.content.Context;

import com.ixvoro.lib.EngineConfig;
import com.ixvoro.lib.SpeechManager;
import com.ixvoro.lib.SynthesizeCallback;
import com.ixvoro.lib.model.TextItem;
import com.ixvoro.lib.tts.baidu.BaiduSynthesizer;
import com.ixvoro.lib.ostts.OsTtsControl;
import com.ixvoro.lib.wechattts.WechatTtsControl;
import com.ixvoro.lib.util.AudioPlayer;
import com.ixvoro.lib.util.FileUtil;
import com.ixvoro.lib.util.Statistics2;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音合成引擎集合，实现根据优先级依次调用各家引擎进行语音合成
 */
public class CompositeEngine extends SynthesizeCallback {

    private static volatile CompositeEngine instance;

    public static CompositeEngine getInstance() {
        if (instance == null) {
            synchronized (CompositeEngine.class) {
                if (instance == null) {
                    instance = new CompositeEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Created on every initialize, even when no DefaultConfig is given, so isReady has an engine
     * to check after initialization.
     */
    private OsTtsControl systemEngine;

    /**
     * Null means no engine has started on the current request; synthesizeNext reads it to decide
     * where in the priority list to continue.
     */
    private SynthesizeEngine currentEngine;
    private List<SynthesizeEngine> engines;
    private boolean silent = false;
    private SynthesizeCallback listener;

    /**
     * Texts still to synthesize for the current request; the same list object is passed to each
     * engine in turn, so a fallback engine receives the same texts.
     */
    private List<TextItem> pendingTexts;

    private CompositeEngine() {
        engines = new ArrayList<>();
        pendingTexts = new ArrayList<>();
    }

    /**
     * 初始化语音合成引擎
     */
    public void initialize(Context context, List<EngineConfig> configList) {
        // The old system engine is released here only when it is not also in the list, so the loop
        // below does not cancel and release it a second time.
        if (systemEngine != null && !engines.contains(systemEngine)) {
            systemEngine.cancel();
            systemEngine.release();
        }
        for (SynthesizeEngine engine : engines) {
            engine.cancel();
            engine.release();
        }
        engines.clear();

        systemEngine = new OsTtsControl(context);

        // List order is priority order; a config that matches none of the three types leaves the
        // local engine null and adds nothing.
        for (EngineConfig config : configList) {
            SynthesizeEngine currentEngine = null;

            if (config instanceof EngineConfig.DefaultConfig) {
                currentEngine = systemEngine;
            }
            if (config instanceof EngineConfig.BaiduConfig) {
                EngineConfig.BaiduConfig baiduConfig = (EngineConfig.BaiduConfig) config;
                currentEngine = new BaiduSynthesizer(context, baiduConfig.appId, baiduConfig.apiKey, baiduConfig.secretKey);
            }
            if (config instanceof EngineConfig.KeyConfig) {
                EngineConfig.KeyConfig keyConfig = (EngineConfig.KeyConfig) config;
                currentEngine = new WechatTtsControl(context, keyConfig.key);
            }

            if (currentEngine != null) {
                engines.add(currentEngine);
            }
        }
    }

    /**
     * 朗读
     * <br/>先判断文字是否已经在缓存中已存在，若有则直接播放，若无则调用合成引擎生成语音后播放
     *
     * @param text 待朗读文字
     */
    public void speak(String text) {
        // The length is recorded before the cache check, so cached texts are counted as well.
        Statistics2.recordSpeakLength(text.length());

        AudioPlayer.getInstance().setListener(this)
                .setSingleSource(text);

        // A cached text skips synthesis: currentEngine is cleared so that onFinished does not
        // treat the request as handled by the system engine, and it starts playback at once.
        if (!FileUtil.hasCacheFile(text)) {
            pendingTexts.clear();
            pendingTexts.add(new TextItem(text));

            restart();
        } else {
            currentEngine = null;
            onFinished();
        }
    }

    /**
     * 队列朗读
     * <br/>同时多次文字请求有缓存则直接播放，无缓存则由合成引擎生成语音后播放
     *
     * @param textList 待朗读文字
     */
    public void speakAll(List<String> textList) {
        AudioPlayer.getInstance().setListener(this)
                .setQueue(textList);

        // Only uncached texts are synthesized, but the player queue holds all of them. Example:
        // with three texts of which the second is cached, two TextItems are created and the
        // recorded length is the sum of all three.
        List<TextItem> texts = new ArrayList<>();
        int length = 0;
        for (String text : textList) {
            length += text.length();
            if (!FileUtil.hasCacheFile(text)) {
                texts.add(new TextItem(text));
            }
        }
        Statistics2.recordSpeakLength(length);

        if (texts.isEmpty()) {
            currentEngine = null;
            onFinished();
        } else {
            pendingTexts.clear();
            pendingTexts.addAll(texts);

            restart();
        }
    }

    /**
     * 批量合成，不检查缓存
     *
     * @param textList 待合成文字
     */
    public void speakBatch(List<String> textList) {
        AudioPlayer.getInstance().setListener(this)
                .setQueue(textList);

        List<TextItem> texts = new ArrayList<>();
        for (String text : textList) {
            texts.add(new TextItem(text));
        }

        pendingTexts.clear();
        pendingTexts.addAll(texts);

        restart();
    }

    /**
     * 从引擎集合头部开始合成
     */
    private void restart() {
        // Clearing currentEngine makes synthesizeNext begin at the highest-priority engine instead
        // of after the one used last.
        currentEngine = null;
        synthesizeNext();
    }

    /**
     * 优先级最高的引擎合成，该引擎合成报错再使用次优先级的引擎进行合成
     */
    private void synthesizeNext() {
        if (engines.isEmpty()) {
            onError(null, 101, "没有初始化完成的TTS引擎");
            return;
        }
        // Example with engines [A, B]: the first call starts A. An error from A arrives here with
        // currentEngine A, cancels A and starts B at index 1. A later error from B gives index 2,
        // equal to the size, so failure is reported with code -1 and no further retry follows.
        if (currentEngine == null) {
            currentEngine = engines.get(0);
            currentEngine.setListener(this).synthesize(pendingTexts);
        } else {
            currentEngine.cancel();
            int index = engines.indexOf(currentEngine);
            index++;
            if (index < engines.size()) {
                currentEngine = engines.get(index);
                currentEngine.setListener(this).synthesize(pendingTexts);
            } else {
                onError(null, -1, "合成失败");
            }
        }
    }

    /**
     * 取消合成并清空待合成队列
     */
    public void stop() {
        // Pending texts are cleared only when an engine has been started; otherwise the list is
        // left as it is.
        if (currentEngine != null) {
            currentEngine.cancel();
            pendingTexts.clear();
        }
    }

    /**
     * 设置是否只合成不播放
     *
     * @param silent 只合成为true，默认false
     */
    public CompositeEngine setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    /**
     * 设置合成与朗读的回调
     */
    public CompositeEngine setListener(SynthesizeCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onSynthesize(String utteranceId) {
        if (listener != null) {
            listener.onSynthesize(utteranceId);
        }
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        if (listener != null) {
            listener.onSpeechStart(utteranceId);
        }
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onError(String utteranceId, int code, String errorMsg) {
        // -1: all engines failed; 101: no engine available, retrying would recurse forever
        if (code != -1 && code != 101) {
            synthesizeNext();
        }

        if (listener != null) {
            listener.onError(utteranceId, code, errorMsg);
        }
    }

    /**
     * 一组合成任务完成，准备通知上层结束
     */
    @Override
    public void onFinished() {
        // After a cache hit currentEngine is null, so playback starts; when an OsTtsControl did
        // the work, the queue is not started here.
        if (!silent && !(currentEngine instanceof OsTtsControl)) {
            AudioPlayer.getInstance()
                    .setSpeed(SpeechManager.getInstance().getSpeechRate())
                    .startQueue();
        }

        if (listener != null) {
            listener.onFinished();
        }
    }

    /**
     * 系统引擎是否可用
     */
    public boolean isReady() {
        return (systemEngine != null && systemEngine.isReady());
    }

}
