package com.ixvoro.android.discovery.model;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixvoro.android.discovery.AppResources;
import com.tencent.TIMMessage;

/** A picture message: the progress shows until the picture has loaded. */
public class ImageMessage extends Message {
    private final String imageUrl;

    public ImageMessage(TIMMessage timMessage, String imageUrl) {
        super(timMessage);
        this.imageUrl = imageUrl;
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }

    public void showImage(final ProgressBar progressView, ImageView imageView) {
        progressView.setVisibility(View.VISIBLE);
        Glide.with(imageView.getContext()).load(imageUrl).placeholder(AppResources.DrawableRes.defaultCover)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressView.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imageView);
    }
}
