package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogProblemAddBillBinding extends ViewDataBinding {
    @NonNull
    public final Button addButton;
    @NonNull
    public final TextView billCodeEdit;
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final TextView descriptionEdit;
    @NonNull
    public final TextView expressText;
    @NonNull
    public final Button photoButton;
    @NonNull
    public final ImageView photoImage;
    @NonNull
    public final TextView problemTypeLabel;
    @NonNull
    public final TextView problemTypeText;
    @NonNull
    public final Button removePhotoButton;
    @NonNull
    public final TextView titleText;

    protected DialogProblemAddBillBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button addButton
        , TextView billCodeEdit
        , Button deleteButton
        , TextView descriptionEdit
        , TextView expressText
        , Button photoButton
        , ImageView photoImage
        , TextView problemTypeLabel
        , TextView problemTypeText
        , Button removePhotoButton
        , TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.billCodeEdit = billCodeEdit;
        this.deleteButton = deleteButton;
        this.descriptionEdit = descriptionEdit;
        this.expressText = expressText;
        this.photoButton = photoButton;
        this.photoImage = photoImage;
        this.problemTypeLabel = problemTypeLabel;
        this.problemTypeText = problemTypeText;
        this.removePhotoButton = removePhotoButton;
        this.titleText = titleText;
    }
}
