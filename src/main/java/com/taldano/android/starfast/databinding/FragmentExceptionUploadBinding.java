package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentExceptionUploadBinding extends ViewDataBinding {
    @NonNull
    public final Button btnUpload;

    protected FragmentExceptionUploadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnUpload) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnUpload = btnUpload;
    }
}
