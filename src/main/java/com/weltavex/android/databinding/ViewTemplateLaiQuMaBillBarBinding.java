package com.weltavex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewTemplateLaiQuMaBillBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView barcodeImage;
    @NonNull
    public final TextView billCodeText;
    @NonNull
    public final TextView printTime;
    @NonNull
    public final TextView shelfName;
    @NonNull
    public final TextView shelfNumber;

    protected ViewTemplateLaiQuMaBillBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView barcodeImage
        , TextView billCodeText
        , TextView printTime
        , TextView shelfName
        , TextView shelfNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeImage = barcodeImage;
        this.billCodeText = billCodeText;
        this.printTime = printTime;
        this.shelfName = shelfName;
        this.shelfNumber = shelfNumber;
    }
}
