package com.ixvoro.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.tts.client.SpeechSynthesizer;
import com.ixvoro.lib.model.SynthesisRecord;
import com.ixvoro.lib.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SpeechManagerTest {

    @Test
    public void text_is_spoken_by_the_next_engine_when_the_first_fails_and_cached_as_wav() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SpeechManager manager = SpeechManager.getInstance();
        manager.initialize(context, new ArrayList<>(Arrays.asList(
                EngineConfig.keyConfig("wechat-key"),
                EngineConfig.baiduConfig("app", "api", "secret"))));

        String text = "请到3号货架取件，取件码1024";
        manager.speak(text);

        long deadline = System.currentTimeMillis() + 5000;
        while (!FileUtil.hasCacheFile(text) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(SpeechSynthesizer.getSpokenTexts().contains(text));
        assertTrue(FileUtil.hasCacheFile(text));
        assertEquals('R', (char) java.nio.file.Files.readAllBytes(FileUtil.getCacheFile(text).toPath())[0]);

        SynthesisRecord today = manager.queryByDate(new Date());
        assertEquals(1, today.useCount);
        assertEquals(1, today.failCount);
        assertEquals(1, today.successCount);
    }
}
