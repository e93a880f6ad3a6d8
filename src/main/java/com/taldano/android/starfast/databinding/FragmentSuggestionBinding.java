package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSuggestionBinding extends ViewDataBinding {
    @NonNull
    public final EditText edtPhone;
    @NonNull
    public final EditText edtSuggestion;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvSubmit;

    protected FragmentSuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText edtPhone
        , EditText edtSuggestion
        , TextView tvCount
        , TextView tvSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edtPhone = edtPhone;
        this.edtSuggestion = edtSuggestion;
        this.tvCount = tvCount;
        this.tvSubmit = tvSubmit;
    }
}
