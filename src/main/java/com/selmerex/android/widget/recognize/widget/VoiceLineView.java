/*
 * Custom View that animates the microphone volume in one of two modes chosen by an XML attribute:
 * 20 phase-shifted sine curves, or bars scrolling to the right. setVolume raises a target
 * amplitude, and each onDraw steps amplitude toward it or lets it decay back to 10, then refresh
 * schedules the next frame, so the view redraws continuously while shown. The context-only
 * constructor always uses wave mode with default settings.
 */
package com.selmerex.android.widget.recognize.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.selmerex.android.AppResources;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 音浪视图，支持音纹和音柱两种显示模式
 */
public class VoiceLineView extends View {
    /**
     * 音纹模式
     */
    private final int waveMode = 0;
    /**
     * 音柱模式
     */
    private final int barMode = 1;
    /**
     * 画笔颜色
     */
    private int waveColor = Color.BLACK;
    /**
     * 线条粗细
     */
    private float waveWidth = 4f;
    /**
     * 频谱条图颜色
     */
    private int color = Color.BLACK;
    /**
     * 绘制时控制x轴的增量，默认1
     */
    private int waveStep = 1;
    /**
     * 当前音量和总音量的比例
     */
    private int sensitivity = 4;
    /**
     * 默认的最大音量
     */
    private float maxVolume = 100f;
    /**
     * 相位偏移
     */
    private float phase = 0;
    /**
     * 是否允许改变振幅
     */
    private boolean volumeRising = false;
    /**
     * 缩放大小
     */
    private float waveScale = 1f;
    /**
     * 振幅
     */
    private float amplitude = 10f;
    /**
     * 目标振幅
     */
    private float targetAmplitude = 1f;
    /**
     * 频谱偏移量
     */
    private long offset = 50;
    /**
     * 条状宽度
     */
    private float barWidth = 25f;
    /**
     * 间隔长度
     */
    private float barSpacing = 5f;
    /**
     * 条状高度
     */
    private float barHeight = 4f;
    /**
     * 显示模式
     */
    private int mode;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 最近一次移动更新的时刻
     */
    private long lastTick = 0;
    /**
     * 移动刷新时间阈值
     */
    private int refreshInterval = 90;
    /**
     * 记录绘制轨迹的集合
     */
    List<Path> paths = null;
    /**
     * 记录频谱图的矩形
     */
    private List<Rect> rects;

    public VoiceLineView(Context context) {
        super(context);
        // mode stays 0 (wave) with this constructor, so the paths must exist for drawWave.
        paths = new ArrayList<>(20);
        for (int i = 0; i < 20; i++) {
            paths.add(new Path());
        }
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Bar attributes are read only in bar mode. Wave attributes and the 20 paths are read only
     * otherwise; the context-only constructor creates the paths itself.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.VoiceLineView);
        mode = a.getInt(AppResources.Styleable.mode, waveMode);
        color = a.getColor(AppResources.Styleable.color, Color.BLACK);
        maxVolume = a.getFloat(AppResources.Styleable.maxVolume, 100);
        sensitivity = a.getInt(AppResources.Styleable.sensitivity, 4);
        if (mode == barMode) {
            barWidth = a.getDimension(AppResources.Styleable.barWidth, 25f);
            barSpacing = a.getDimension(AppResources.Styleable.barSpacing, 5f);
            barHeight = a.getDimension(AppResources.Styleable.barHeight, 4f);
        } else {
            waveColor = a.getColor(AppResources.Styleable.waveColor, Color.BLACK);
            waveWidth = a.getDimension(AppResources.Styleable.waveWidth, 4f);
            refreshInterval = a.getInt(AppResources.Styleable.refreshInterval, 90);
            waveStep = a.getInt(AppResources.Styleable.waveStep, 1);
            paths = new ArrayList<>(20);
            for (int i = 0; i < 20; i++) {
                paths.add(new Path());
            }
        }
        // The TypedArray is recycled only after all attributes have been read.
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mode == barMode) {
            drawBars(canvas);
        } else {
            drawWave(canvas);
        }
        // Scheduling the next frame after every draw keeps the animation running.
        refresh();
    }

    /**
     * 绘制音纹效果
     */
    private void drawWave(Canvas canvas) {
        // Amplitude and phase change at most once per refreshInterval ms, though drawing happens
        // every frame.
        updateAmplitude();
        if (paint == null) {
            paint = new Paint();
            paint.setColor(waveColor);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(waveWidth);
        }
        canvas.save();
        float y;
        int mid = getHeight() / 2;
        for (int i = 0; i < paths.size(); i++) {
            paths.get(i).reset();
            paths.get(i).moveTo(getWidth(), getHeight() / 2);
        }
        for (float x = getWidth() - 1; x >= 0; x -= waveStep) {
            // waveScale = 4A·(x/W)·(1−x/W), a parabola that is 0 at both edges and A at the
            // centre, e.g. W=400 and x=100 give 0.75A.
            waveScale = (4 * amplitude * x) / getWidth() - (4 * amplitude * x * x) / (getWidth() * getWidth());
            for (int i = 1; i <= paths.size(); i++) {
                // Path i is shifted by 1.22^i degrees, converted to radians, and all paths move
                // together as phase grows.
                y = waveScale * (float) Math.sin(Math.PI * (x - Math.pow(1.22, i)) / 180 - phase);
                // endY = y·(2i−15)/20 + mid, so i=1 scales by −13/20, around i=7 or 8 the curve is
                // nearly flat, and i=20 scales by 25/20.
                float endY = y * 2 * i / paths.size() - y * 15 / paths.size() + mid;
                paths.get(i - 1).lineTo(x, endY);
            }
        }
        //画线的渐变等级
        for (int i = 0; i < paths.size(); i++) {
            if (i == paths.size() - 1) {
                paint.setAlpha(255);
            } else {
                // Alpha i·130/20 gives 0 for the first path and up to 117, while the last path is
                // fully opaque.
                paint.setAlpha(i * 130 / paths.size());
            }
            // Paths with alpha 0 (the first one) are skipped.
            if (paint.getAlpha() > 0) {
                canvas.drawPath(paths.get(i), paint);
            }
        }
        canvas.restore();
    }

    /**
     * 绘制条图
     */
    private void drawBars(Canvas canvas) {
        if (paint == null) {
            paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
        }
        if (rects == null) {
            rects = new LinkedList<>();
        }

        Rect rect;
        // Default spacing 5 plus width 25 makes interval 30 px after the int cast.
        int interval = (int) (barSpacing + barWidth);
        // offset grows by 6 per frame and the window is 6 wide, so with an interval of at least 6
        // one bar is added each time offset passes a multiple of it, e.g. offset 92 with interval
        // 30.
        if (offset % interval < 6L) {
            // The bar is placed at minus the passed multiple, so after translating by offset it
            // starts just left of the view; amplitude 10 is the resting value and adds no height.
            rect = new Rect(
                    (int) (-(barWidth + 10) - offset + offset % interval),
                    (int) ((getHeight() / 2 - barHeight / 2) - (amplitude == 10f ? 0f : amplitude / 2)),
                    (int) (-10 - offset + offset % interval),
                    (int) ((getHeight() / 2 + barHeight / 2) + (amplitude == 10f ? 0f : amplitude / 2))
            );
            //截掉多余的长度
            if (rects.size() > (getWidth() / (barSpacing + barWidth)) + 2) {
                // The list keeps about one view width of bars plus a few; the oldest bar, drawn
                // furthest right, is removed.
                rects.remove(0);
            }
            rects.add(rect);
        }
        //偏移画布
        canvas.translate(offset, 0);
        for (int i = rects.size() - 1; i >= 0; i--) {
            canvas.drawRect(rects.get(i), paint);
        }
        advanceBars();
    }

    /**
     * 设置音量值来控制频谱图形
     */
    public void setVolume(int volume) {
        // Volumes at or below maxVolume·sensitivity/25 (16 with defaults) are ignored; otherwise
        // the target is height·volume/2/maxVolume, e.g. height 200 and volume 50 give 50.
        if (volume > maxVolume * sensitivity / 25) {
            volumeRising = true;
            targetAmplitude = (getHeight() * volume / 2) / maxVolume;
        }
    }

    /**
     * 更新振幅
     */
    private void updateAmplitude() {
        //设置移动的距离
        if (lastTick == 0) {
            // The first call only starts the clock and advances the phase before adjusting
            // amplitude.
            lastTick = System.currentTimeMillis();
            phase += 1.5;
        } else {
            long t = System.currentTimeMillis() - lastTick;
            if (t > refreshInterval) {
                lastTick = System.currentTimeMillis();
                //设置移动的角度
                phase += 1.5;
            } else {
                return;
            }
        }
        if ((amplitude < targetAmplitude) && volumeRising) {
            // The step is getHeight()/30 in integer division, e.g. 10 px for a 300 px view and 0
            // below 30 px.
            amplitude += getHeight() / 30;
        } else {
            volumeRising = false;
            // Once rising stops, amplitude decays each step and is clamped at the resting floor of
            // 10.
            if (amplitude <= 10) {
                amplitude = 10f;
            } else if (amplitude < getHeight() / 30) {
                amplitude -= (getHeight() / 60);
            } else {
                amplitude -= (getHeight() / 30);
            }
        }
    }

    /**
     * 更新频谱偏移和振幅
     */
    private void advanceBars() {
        // Unlike wave mode, bar mode changes offset and amplitude on every frame without a time
        // check.
        offset += 6;
        if ((amplitude < targetAmplitude) && volumeRising) {
            amplitude += getHeight() / 30;
        } else {
            volumeRising = false;
            if (amplitude <= 10) {
                amplitude = 10f;
            } else if (amplitude < getHeight() / 30) {
                amplitude -= (getHeight() / 60);
            } else {
                amplitude -= (getHeight() / 30);
            }
        }
    }

    public void refresh() {
        if (mode == barMode) {
            // Bar mode redraws after 30 ms; wave mode redraws on the next frame and relies on
            // updateAmplitude for timing.
            postInvalidateDelayed(30);
        } else {
            this.invalidate();
        }
    }
}
