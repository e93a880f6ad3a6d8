/*
 * Measures frame rate from the timestamps of the last 30 frames reported through onFrame.
 */
package com.ixvoro.android.zview.camera;

import java.util.LinkedList;

/**
 * 帧分析类，用来记录最近一段时间的帧率
 */
final class FrameAnalyser {
    private static final String TAG = "FrameAnalyser";
    private final String mName;
    private final LinkedList<Long> mFrameMillis = new LinkedList<>();

    public FrameAnalyser(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * 收到新的一帧
     */
    public void onFrame() {
        long now = System.currentTimeMillis();
        mFrameMillis.add(now);
        // Only the newest 30 timestamps are kept, so the rate reflects recent frames only.
        while (mFrameMillis.size() > 30) {
            mFrameMillis.remove(0);
        }
    }

    /**
     * 获取帧率
     */
    public float getFps() {
        if (mFrameMillis.size() <= 1) {
            return 0f;
        }
        long firstMillis = mFrameMillis.getFirst();
        long lastMillis = mFrameMillis.getLast();
        // n timestamps span n-1 intervals, so 30 frames over 1450 ms gives 29 * 1000 / 1450 = 20.0
        // fps. If all timestamps share one millisecond, the float division yields infinity.
        return 1000f / (lastMillis - firstMillis) * (mFrameMillis.size() - 1);
    }

    /**
     * 重置状态
     */
    public void reset() {
        mFrameMillis.clear();
    }

}
