package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySuggestionBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText edtSuggestion;
    @NonNull
    public final TextView tvCount;

    protected ActivitySuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSubmit
        , EditText edtSuggestion
        , TextView tvCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.edtSuggestion = edtSuggestion;
        this.tvCount = tvCount;
    }
}
