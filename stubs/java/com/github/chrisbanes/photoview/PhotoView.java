// Stand-in for PhotoView (com.github.chrisbanes.photoview.PhotoView): the view type of a waybill photo page
// (WaybillDetailResModel.photoView); an image view that fits the photo inside its bounds.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
