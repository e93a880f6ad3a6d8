/*
 * Performs online synthesis through the Baidu SDK's SpeechSynthesizer. The constructor registers a
 * listener, sets the credentials and voice parameters, and initializes online mode. synthesize
 * sets the completion counter to the number of texts and submits each text to a pool of four
 * threads. The text itself is used as the utterance id, so its output file is
 * FileUtil.getCacheFile(text). Raw PCM chunks are written to a temporary file beside the cache
 * file and converted to WAV on finish; on error the temporary file is closed and deleted, and the
 * error is reported through notifyError.
 */
package com.ixvoro.lib.tts.baidu;

import android.content.Context;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.ixvoro.lib.engine.SynthesizeEngine;
import com.ixvoro.lib.model.TextItem;
import com.ixvoro.lib.util.BsttsLog;
import com.ixvoro.lib.util.FileUtil;
import com.ixvoro.lib.util.Statistics2;
import com.ixvoro.lib.util.WavConverter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 百度TTS引擎
 */
public class BaiduSynthesizer extends SynthesizeEngine {
    /**
     * Static, so every instance shares these four threads, and the items of one request are
     * submitted concurrently rather than one after another.
     */
    private static ExecutorService threadPool = Executors.newFixedThreadPool(4);

    private SpeechSynthesizer synthesizer;

    public BaiduSynthesizer(Context context, String appId, String apiKey, String secretKey) {
        super(context);

        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);


        SpeechSynthesizerListener listener = new SpeechSynthesizerListener() {
            // One stream and one file are held per utterance id, so overlapping utterances stay
            // apart.
            final Map<String, FileOutputStream> outputStreams = new ConcurrentHashMap<>();
            final Map<String, File> outputFiles = new ConcurrentHashMap<>();

            @Override
            public void onSynthesizeStart(String utteranceId) {
                BsttsLog.debug("baidu.onSynthesizeStart.utteranceId=" + utteranceId);
                try {
                    // The PCM data goes to the cache path plus ".pic", so the final file at the
                    // cache path appears only once conversion is done.
                    File outputFile = new File(FileUtil.getCacheFile(utteranceId).getPath() + ".pic");
                    FileOutputStream outputStream = new FileOutputStream(outputFile);
                    outputFiles.put(utteranceId, outputFile);
                    outputStreams.put(utteranceId, outputStream);
                } catch (FileNotFoundException e) {
                    // If the file cannot be opened, no stream is recorded for this utterance.
                    e.printStackTrace();
                }
            }

            @Override
            public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress) {
                BsttsLog.debug("baidu.onSynthesizeDataArrived.utteranceId=" + utteranceId);
                // Chunks for an utterance whose file could not be opened are dropped, since no
                // stream was stored for it.
                FileOutputStream outputStream = outputStreams.get(utteranceId);
                if (outputStream != null) {
                    try {
                        outputStream.write(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onSynthesizeFinish(String utteranceId) {
                BsttsLog.debug("baidu.onSynthesizeFinish.utteranceId=" + utteranceId);
                // Listeners hear of this utterance after its file is written.
                FileOutputStream outputStream = outputStreams.remove(utteranceId);
                File outputFile = outputFiles.remove(utteranceId);

                // pendingCount is decremented whether or not a stream was open for this utterance.
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                        outputStream = null;
                        // Conversion runs after the stream is closed, so all data is on disk; the
                        // temporary PCM file is deleted only if conversion did not throw.
                        WavConverter.convertPcmToWav(outputFile.getPath(), FileUtil.getCacheFile(utteranceId).getPath());
                        outputFile.delete();
                        outputFile = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Because this is in finally, the item is reported and counted even when
                        // flushing or converting fails. Example: three texts set the counter to 3,
                        // and whichever finish comes third brings it to 0 and calls notifyFinished
                        // once.
                        notifySynthesize(utteranceId);
                        if (pendingCount.decrementAndGet() == 0) {//尝试修改值为0再触发通知结束
                            notifyFinished();
                        }
                    }
                } else {
                    notifySynthesize(utteranceId);
                    if (pendingCount.decrementAndGet() == 0) {
                        notifyFinished();
                    }
                }
            }

            @Override
            public void onSpeechStart(String s) {
                BsttsLog.debug("baidu.onSpeechStart.utteranceId=" + s);
            }

            @Override
            public void onSpeechProgressChanged(String s, int i) {
                BsttsLog.debug("baidu.onSpeechProgressChanged.utteranceId=" + s);
            }

            @Override
            public void onSpeechFinish(String s) {
                BsttsLog.debug("baidu.onSpeechFinish.utteranceId=" + s);
            }

            @Override
            public void onError(String utteranceId, SpeechError speechError) {
                BsttsLog.debug("baidu.onError.utteranceId=" + utteranceId + ",speechError=" + speechError.toString());
                // Removing the entries clears the per-utterance state, so a later request for the
                // same text opens a fresh stream.
                FileOutputStream outputStream = outputStreams.remove(utteranceId);
                File outputFile = outputFiles.remove(utteranceId);
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputFile != null) {
                    outputFile.delete();
                }
                // notifyError calls cancel, which stops the synthesizer, before CompositeEngine
                // hears of the error and moves on to its next engine.
                notifyError(utteranceId, speechError.code, speechError.description);
            }
        };
        synthesizer.setSpeechSynthesizerListener(listener);

        synthesizer.setAppId(appId);
        synthesizer.setApiKey(apiKey, secretKey);

        // 设置合成的参数
        applyParams();

        // 初始化合成引擎
        int result = synthesizer.initTts(TtsMode.ONLINE);
        // A non-zero result is only logged, and construction continues.
        if (result != 0) {
            BsttsLog.debug("【error】initTts 初始化失败. errorCode：" + result);
        }
        BsttsLog.debug("合成引擎初始化成功");
    }

    private void applyParams() {
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");

        // 音量
        synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 语速
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
        // 音调
        synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "6");
    }

    @Override
    public void synthesize(List<TextItem> texts) {
        super.synthesize(texts);
        // The counter is set before any item is dispatched, so an early finish cannot bring it to
        // zero too soon. With an empty list it is 0 and nothing is dispatched, so no finish
        // notification comes from here.
        pendingCount.set(texts.size());
        for (TextItem item : texts) {
            synthesizeItem(item);
        }
    }

    private void synthesizeItem(final TextItem item) {
        // Statistics are recorded on the caller's thread as each item is queued, not when its
        // synthesis completes.
        Statistics2.recordSynthesizeStart();
        Statistics2.recordSynthesizeLength(item.text.length());
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                synthesizer.synthesize(item.text, item.text);
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();
        // super.cancel clears the base queue first; stop then halts the SDK synthesizer.
        synthesizer.stop();
    }

    @Override
    public void release() {
        super.release();
        // 释放合成引擎
        synthesizer.release();
    }
}
