package com.ixvoro.android.discovery.ui.image;

import android.os.Bundle;
import android.widget.ImageView;

import com.ixvoro.android.discovery.ui.base.BaseActivity;
import com.taldano.android.starfast.util.ImageLoader;

/** Previews an avatar full screen; opened with its address in the "faceUrl" extra. */
public class AvatarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        ImageLoader.load(this, getIntent().getStringExtra("faceUrl"), ImageLoader.defaultOptions(), imageView);
    }
}
