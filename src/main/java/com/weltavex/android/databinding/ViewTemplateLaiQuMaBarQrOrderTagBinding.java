package com.weltavex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewTemplateLaiQuMaBarQrOrderTagBinding extends ViewDataBinding {
    @NonNull
    public final ImageView barcodeImage;
    @NonNull
    public final TextView customInfoText;
    @NonNull
    public final TextView printNumberText;
    @NonNull
    public final TextView printTimeText;
    @NonNull
    public final ImageView qrImage;
    @NonNull
    public final ImageView qrOverlayImage;
    @NonNull
    public final TextView shelfLabelText;

    protected ViewTemplateLaiQuMaBarQrOrderTagBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView barcodeImage
        , TextView customInfoText
        , TextView printNumberText
        , TextView printTimeText
        , ImageView qrImage
        , ImageView qrOverlayImage
        , TextView shelfLabelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeImage = barcodeImage;
        this.customInfoText = customInfoText;
        this.printNumberText = printNumberText;
        this.printTimeText = printTimeText;
        this.qrImage = qrImage;
        this.qrOverlayImage = qrOverlayImage;
        this.shelfLabelText = shelfLabelText;
    }
}
