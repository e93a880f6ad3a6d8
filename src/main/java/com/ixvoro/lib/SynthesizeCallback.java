package com.ixvoro.lib;

/**
 * Receives synthesis progress events; onStart and onFinished must be implemented, while the
 * per-utterance and error hooks do nothing by default.
 */
public abstract class SynthesizeCallback {
    /**
     * 开始合成
     */
    public abstract void onStart();

    /**
     * 某段文本合成完成
     */
    public void onSynthesize(String utteranceId) {
    }

    /**
     * 开始朗读
     */
    public void onSpeechStart(String utteranceId) {
    }

    public void onError(String utteranceId, int code, String errorMsg) {
    }

    /**
     * 合成完成
     */
    public abstract void onFinished();
}
