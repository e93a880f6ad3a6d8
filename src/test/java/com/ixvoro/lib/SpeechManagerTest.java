package com.ixvoro.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.baidu.tts.client.SpeechSynthesizer;
import com.ixvoro.lib.engine.CompositeEngine;
import com.ixvoro.lib.model.SynthesisRecord;
import com.ixvoro.lib.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SpeechManagerTest {

    @Test
    public void text_is_spoken_by_the_next_engine_when_the_first_fails_and_cached_as_wav() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SpeechManager manager = SpeechManager.getInstance();
        manager.initialize(context, new ArrayList<>(Arrays.asList(
                EngineConfig.keyConfig("wechat-key"),
                EngineConfig.baiduConfig("app", "api", "secret"))));

        List<String> heard = new CopyOnWriteArrayList<>();
        CompositeEngine.getInstance().setListener(new SynthesizeCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String utteranceId, int code, String errorMsg) {
                heard.add("error");
            }

            @Override
            public void onFinished() {
                heard.add("finished");
            }
        });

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

        // The caller hears the first engine's error and then the end of synthesis.
        while (!heard.contains("finished") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        CompositeEngine.getInstance().setListener(null);
        assertEquals(Arrays.asList("error", "finished"), heard);
    }

    @Test
    public void cached_audio_is_played_after_the_system_engine_spoke_the_text_before() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<DataSource> played = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        SpeechManager manager = SpeechManager.getInstance();
        manager.initialize(context, new ArrayList<>(Arrays.asList(
                EngineConfig.defaultConfig(),
                EngineConfig.baiduConfig("app", "api", "secret"))));

        // The system engine has no Chinese voice yet, so Baidu's audio of the text is cached and played.
        String cached = "请到5号货架取件，取件码2048";
        DataSource wav = DataSource.toDataSource(FileUtil.getCacheFile(cached).getPath());
        manager.speak(cached);
        long deadline = System.currentTimeMillis() + 5000;
        while (!played.contains(wav) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(played.contains(wav));

        // Once it has one, the system engine says the next text itself.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        ShadowTextToSpeech tts = Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        manager.speak("请到6号货架取件");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请到6号货架取件", tts.getLastSpokenText());

        played.clear();
        manager.speak(cached);
        assertTrue(played.contains(wav));
    }
}
