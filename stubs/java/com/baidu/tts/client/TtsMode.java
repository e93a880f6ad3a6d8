// Stand-in for the Baidu TTS SDK (com.baidu.tts.client.TtsMode): where speech is made (ONLINE: by the cloud service).
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE
}
