package com.ixvoro.lib.util;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import com.ixvoro.lib.SynthesizeCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the cached audio of a queue of texts one after the other at the set speed; a text with
 * no cached audio is skipped.
 */
public final class AudioPlayer {

    private static volatile AudioPlayer instance;

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    private final List<String> queue = new ArrayList<>();
    private SynthesizeCallback listener;
    private float speed = 1f;
    private MediaPlayer player;
    private int index;

    private AudioPlayer() {
    }

    public synchronized AudioPlayer setListener(SynthesizeCallback listener) {
        this.listener = listener;
        return this;
    }

    public synchronized AudioPlayer setSingleSource(String text) {
        queue.clear();
        queue.add(text);
        return this;
    }

    public synchronized AudioPlayer setQueue(List<String> texts) {
        queue.clear();
        queue.addAll(texts);
        return this;
    }

    public synchronized AudioPlayer setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public synchronized void startQueue() {
        releasePlayer();
        index = 0;
        playNext();
    }

    public synchronized void stop() {
        releasePlayer();
        queue.clear();
    }

    private synchronized void playNext() {
        releasePlayer();
        while (index < queue.size()) {
            String text = queue.get(index++);
            File file = FileUtil.getCacheFile(text);
            if (!file.isFile()) {
                BsttsLog.debug("no audio for " + text);
                continue;
            }
            try {
                MediaPlayer mp = new MediaPlayer();
                player = mp;
                mp.setDataSource(file.getPath());
                mp.setOnCompletionListener(p -> playNext());
                mp.prepare();
                mp.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                mp.start();
                if (listener != null) {
                    listener.onSpeechStart(text);
                }
                return;
            } catch (Exception e) {
                BsttsLog.error("play " + text + " failed: " + e.getMessage());
                releasePlayer();
            }
        }
    }

    private void releasePlayer() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
            player = null;
        }
    }
}
