package com.taldano.android.starfast.ui.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taldano.android.starfast.model.response.AppointmentScanRateResModel;

/**
 * The scan-rate video popup: plays the strategy's video over the screen until it is closed.
 */
public class VideoView extends FrameLayout {

    public interface OnCloseListener {
        void onClose();
    }

    private final android.widget.VideoView player;
    private AppointmentScanRateResModel.PopupStrategy popupStrategy;
    private OnCloseListener onCloseListener;

    public VideoView(Context context) {
        super(context);
        setBackgroundColor(0xCC000000);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setPadding(32, 32, 32, 32);
        close.setOnClickListener(v -> close());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public VideoView setPopupStrategy(AppointmentScanRateResModel.PopupStrategy popupStrategy) {
        this.popupStrategy = popupStrategy;
        return this;
    }

    public VideoView setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }

    public void show() {
        if (popupStrategy != null && popupStrategy.content != null && popupStrategy.content.videoUrl != null) {
            player.setVideoURI(Uri.parse(popupStrategy.content.videoUrl));
            player.start();
        }
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.start();
    }

    public void stop() {
        player.stopPlayback();
    }

    public void release() {
        player.stopPlayback();
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    private void close() {
        release();
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
    }
}
