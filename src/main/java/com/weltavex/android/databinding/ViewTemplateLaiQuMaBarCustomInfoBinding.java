package com.weltavex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewTemplateLaiQuMaBarCustomInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView barcodeImage;
    @NonNull
    public final TextView customInfoText;
    @NonNull
    public final TextView printNumberText;
    @NonNull
    public final TextView printTimeText;
    @NonNull
    public final TextView shelfLabelText;

    protected ViewTemplateLaiQuMaBarCustomInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView barcodeImage
        , TextView customInfoText
        , TextView printNumberText
        , TextView printTimeText
        , TextView shelfLabelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeImage = barcodeImage;
        this.customInfoText = customInfoText;
        this.printNumberText = printNumberText;
        this.printTimeText = printTimeText;
        this.shelfLabelText = shelfLabelText;
    }
}
