package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewCloseCollectBinding extends ViewDataBinding {
    @NonNull
    public final TextView closeDateText;
    @NonNull
    public final TextView siteCodeText;
    @NonNull
    public final Button skipButton;
    @NonNull
    public final Button submitButton;

    protected ViewCloseCollectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView closeDateText
        , TextView siteCodeText
        , Button skipButton
        , Button submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeDateText = closeDateText;
        this.siteCodeText = siteCodeText;
        this.skipButton = skipButton;
        this.submitButton = submitButton;
    }
}
