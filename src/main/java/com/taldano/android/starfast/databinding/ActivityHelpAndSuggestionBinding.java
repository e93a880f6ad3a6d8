package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ActivityHelpAndSuggestionBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvExceptionUpload;
    @NonNull
    public final TextView tvInstructions;
    @NonNull
    public final TextView tvSuggestion;
    @NonNull
    public final ViewPager viewpager;

    protected ActivityHelpAndSuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvExceptionUpload
        , TextView tvInstructions
        , TextView tvSuggestion
        , ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvExceptionUpload = tvExceptionUpload;
        this.tvInstructions = tvInstructions;
        this.tvSuggestion = tvSuggestion;
        this.viewpager = viewpager;
    }
}
