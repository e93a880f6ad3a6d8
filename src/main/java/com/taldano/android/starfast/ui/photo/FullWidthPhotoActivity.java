package com.taldano.android.starfast.ui.photo;

import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.fasterxml.jackson.core.type.TypeReference;
import com.github.chrisbanes.photoview.PhotoView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.databinding.FullWidthPhotoBinding;
import com.taldano.android.starfast.model.response.WaybillDetailResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.manage.FullWidthPhotoPagerAdapter;
import com.taldano.android.starfast.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看照片 (/photo/FullWidthPhotoActivity): a waybill's photos full width, one page each (extra
 * "data", the photos as JSON, opened at "index"), or one picture of extra "path" ("isSingle").
 */
public class FullWidthPhotoActivity extends AppCompatActivity implements BaseView<FullWidthPhotoBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.full_width_photo;
    }

    @Override
    public String getPageTitle() {
        return "查看照片";
    }

    @Override
    public void initView() {
        List<WaybillDetailResModel.UploadPhoto> photos = new ArrayList<>();
        if (getIntent().getBooleanExtra("isSingle", false)) {
            WaybillDetailResModel.UploadPhoto photo = new WaybillDetailResModel.UploadPhoto();
            photo.photo = getIntent().getStringExtra("path");
            photo.photoView = new PhotoView(this);
            ImageLoader.load(this, photo.photo, photo.photoView);
            photos.add(photo);
        } else {
            List<WaybillDetailResModel.UploadPhoto> list = JsonUtils.fromJson(getIntent().getStringExtra("data"),
                    new TypeReference<List<WaybillDetailResModel.UploadPhoto>>() {
                    });
            if (list != null) photos.addAll(list);
            for (WaybillDetailResModel.UploadPhoto photo : photos) {
                photo.photoView = new PhotoView(this);
                photo.target = new ImageViewTarget<BitmapDrawable>(photo.photoView) {
                    @Override
                    protected void setResource(@Nullable BitmapDrawable resource) {
                        view.setImageDrawable(resource);
                    }
                };
            }
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FullWidthPhotoPagerAdapter(this, photos));
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
