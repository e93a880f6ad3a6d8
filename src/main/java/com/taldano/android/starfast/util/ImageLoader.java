package com.taldano.android.starfast.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Function:用Glide加载图片到ImageView或Target
 */
public class ImageLoader {

    /**
     * Options to start from (placeholder, crop...) for load(context, url, options, view).
     */
    public static RequestOptions defaultOptions() {
        return new RequestOptions();
    }

    public static void load(Context context, String url, RequestOptions options, ImageView imageView) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, false);
    }

    /**
     * animate: the picture fades in.
     */
    public static void load(Context context, String url, ImageView imageView, boolean animate) {
        if (animate) {
            Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        } else {
            Glide.with(context).load(url).dontAnimate().into(imageView);
        }
    }

    public static void load(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }

    public static void load(Context context, ImageRequest request, ImageView imageView) {
        Glide.with(context).load(request).into(imageView);
    }

    public static void load(Context context, File file, Target<BitmapDrawable> target) {
        Glide.with(context).as(BitmapDrawable.class).load(file).into(target);
    }

    public static void load(Context context, ImageRequest request, Target<BitmapDrawable> target) {
        Glide.with(context).as(BitmapDrawable.class).load(request).into(target);
    }
}
