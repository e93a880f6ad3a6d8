package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogArriveSitecodeBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final EditText etSiteCode;

    protected DialogArriveSitecodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnCancel
        , Button btnConfirm
        , EditText etSiteCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.etSiteCode = etSiteCode;
    }
}
