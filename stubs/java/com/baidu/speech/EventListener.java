// Stand-in for the Baidu speech SDK (com.baidu.speech.EventListener), written from its implementer
// (VoiceRecognizer): an engine event with its JSON parameters and optional data.
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
