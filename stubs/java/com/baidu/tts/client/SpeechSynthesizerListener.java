// Stand-in for the Baidu TTS SDK (com.baidu.tts.client.SpeechSynthesizerListener), written from its implementer
// (BaiduSynthesizer): synthesis start, audio data, finish, playback progress and errors, by utterance id.
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    void onSynthesizeStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
