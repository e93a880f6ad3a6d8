package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewBillPhotoConfirmBinding extends ViewDataBinding {
    @NonNull
    public final TextView billInfoText;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final Button detailButton;
    @NonNull
    public final ImageView photoImage;
    @NonNull
    public final TextView recognizedBillCodeText;
    @NonNull
    public final TextView titleText;

    protected ViewBillPhotoConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView billInfoText
        , Button confirmButton
        , Button deleteButton
        , Button detailButton
        , ImageView photoImage
        , TextView recognizedBillCodeText
        , TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.billInfoText = billInfoText;
        this.confirmButton = confirmButton;
        this.deleteButton = deleteButton;
        this.detailButton = detailButton;
        this.photoImage = photoImage;
        this.recognizedBillCodeText = recognizedBillCodeText;
        this.titleText = titleText;
    }
}
