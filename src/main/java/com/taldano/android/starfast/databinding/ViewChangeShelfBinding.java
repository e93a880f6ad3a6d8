package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewChangeShelfBinding extends ViewDataBinding {
    @NonNull
    public final Button cancel;
    @NonNull
    public final EditText codeInput;
    @NonNull
    public final TextView codeText;
    @NonNull
    public final Button confirm;
    @NonNull
    public final TextView datePrefix;
    @NonNull
    public final LinearLayout increaseLayout;
    @NonNull
    public final LinearLayout phoneLayout;
    @NonNull
    public final TextView ruleName;
    @NonNull
    public final TextView startCodeHint;

    protected ViewChangeShelfBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancel
        , EditText codeInput
        , TextView codeText
        , Button confirm
        , TextView datePrefix
        , LinearLayout increaseLayout
        , LinearLayout phoneLayout
        , TextView ruleName
        , TextView startCodeHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.codeInput = codeInput;
        this.codeText = codeText;
        this.confirm = confirm;
        this.datePrefix = datePrefix;
        this.increaseLayout = increaseLayout;
        this.phoneLayout = phoneLayout;
        this.ruleName = ruleName;
        this.startCodeHint = startCodeHint;
    }
}
