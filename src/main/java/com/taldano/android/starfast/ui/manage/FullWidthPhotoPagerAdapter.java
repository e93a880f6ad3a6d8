/*
 * Shows a pager of full-width upload photos, one page per photo, and each page's view is the
 * photo's own photoView. When a page is created, photos from the recognized sources start a
 * background load. The load first tries Glide's local cache for the original image and, if that
 * fails, falls back to a second request, drawing the result into the photo's target. Each load is
 * tracked per page, so destroying the page disposes it. Per-source flags record whether the
 * original was shown, and callers read them through isLoaded.
 */
package com.taldano.android.starfast.ui.manage;

import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taldano.android.starfast.model.response.WaybillDetailResModel;
import com.taldano.android.starfast.util.ImageLoader;
import com.taldano.android.starfast.util.ImageRequest;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

public class FullWidthPhotoPagerAdapter extends PagerAdapter {

    private List<WaybillDetailResModel.UploadPhoto> photos;
    private AppCompatActivity activity;
    /**
     * Keyed by source string, not by photo, so photos sharing a source share one flag and the last
     * finished load decides it.
     */
    private Map<String, Boolean> loadedSources;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Maps each page's photoView to its running load, letting destroyItem cancel exactly that
     * page's load.
     */
    private Map<Object, Disposable> pageLoads;

    public FullWidthPhotoPagerAdapter(AppCompatActivity context, List<WaybillDetailResModel.UploadPhoto> photos) {
        this.photos = photos;
        activity = context;
        loadedSources = new ArrayMap<>();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        pageLoads = new ArrayMap<>();
    }

    public void markLoaded(String source){
        loadedSources.put(source, true);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WaybillDetailResModel.UploadPhoto uploadPhoto = photos.get(position);
        // These two sources fall back to the original image, while "pickupEagle" falls back to the
        // plain photo; other sources start no load, but their view is still added.
        if ("pickupPhoto".equals(uploadPhoto.source) || "instoragePhoto".equals(uploadPhoto.source)) {
            loadPhoto(uploadPhoto, false);
        } else if ("pickupEagle".equals(uploadPhoto.source)) {
            loadPhoto(uploadPhoto, true);
        }
        container.addView(uploadPhoto.photoView);
        // The view itself is the page key, which isViewFromObject matches by identity.
        return uploadPhoto.photoView;
    }

    @Override
    public int getCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // CompositeDisposable.remove also disposes the removed load, so its callbacks no longer
        // run for a page that has left the pager.
        Disposable pageLoad = pageLoads.remove(object);
        if (pageLoad != null) {
            disposables.remove(pageLoad);
        }
    }

    private void loadPhoto(WaybillDetailResModel.UploadPhoto uploadPhoto, boolean sign){
        // The callable runs on the IO scheduler, and both callbacks run on the main thread so
        // ImageLoader updates views there.
        Observable<File> observable = Observable.fromCallable(() -> downloadPhoto(uploadPhoto));
        Disposable disposable = observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    showDownloadedPhoto(uploadPhoto, file);
                }, throwable -> {
                    showFallbackPhoto(uploadPhoto, sign, throwable);
                });
        disposables.add(disposable);
        pageLoads.put(uploadPhoto.photoView, disposable);
    }

    private File downloadPhoto(WaybillDetailResModel.UploadPhoto photo) throws Exception {
        File imageFile = null;

        try {
            // onlyRetrieveFromCache makes this succeed only when the original is already cached;
            // otherwise get() throws and the error callback shows the fallback.
            imageFile = Glide.with(activity)
                    .downloadOnly()
                    .load(new ImageRequest(photo.oriPhoto, true))
                    .apply(new RequestOptions()
                            .onlyRetrieveFromCache(true))
                    .submit()
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    private void showDownloadedPhoto(final WaybillDetailResModel.UploadPhoto photo, final File downloadedImage)
            throws Exception {
        if (downloadedImage != null) {
            loadedSources.put(photo.source, true);
            ImageLoader.load(activity, downloadedImage, photo.target);
        }
    }


    private void showFallbackPhoto(final WaybillDetailResModel.UploadPhoto photo, boolean sign, Throwable throwable)
            throws Exception {

        // Example: with sign true the plain photo is loaded and the source marked false; with sign
        // false the original is loaded and marked true.
        loadedSources.put(photo.source, !sign);
        ImageLoader.load(activity, new ImageRequest(sign ? photo.photo : photo.oriPhoto, !sign), photo.target);
    }

    public boolean isLoaded(String source){
        // Gives true only for an entry holding true; missing or false entries give false.
        return loadedSources.containsKey(source) && loadedSources.get(source) != null && loadedSources.get(source);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

}
