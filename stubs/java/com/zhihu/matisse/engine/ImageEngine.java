// Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine), written from its implementers (GlideImageLoader,
// MatisseImageEngine): loads a picture Uri into an ImageView, with a placeholder as drawable or resource id.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void a(Context context, int resize, int placeholder, ImageView imageView, Uri uri);

    void b(Context context, int resize, int placeholder, ImageView imageView, Uri uri);
}
