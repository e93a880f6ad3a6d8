package com.taldano.android.starfast.util;

import android.net.Uri;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Function:图片地址。签名地址(OSS)每次请求的查询参数都不同，stableKey时缓存键只取地址去掉查询参数的部分，
 * 同一张原图换了签名仍能从缓存取到
 */
public class ImageRequest extends GlideUrl {

    private final boolean stableKey;

    public ImageRequest(String url, boolean stableKey) {
        super(url);
        this.stableKey = stableKey;
    }

    @Override
    public String getCacheKey() {
        if (!stableKey) return super.getCacheKey();
        Uri uri = Uri.parse(toStringUrl());
        return uri.buildUpon().clearQuery().build().toString();
    }
}
