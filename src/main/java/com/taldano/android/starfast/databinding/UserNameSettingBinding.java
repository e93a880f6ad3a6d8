package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UserNameSettingBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSave;
    @NonNull
    public final EditText etUserName;

    protected UserNameSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSave
        , EditText etUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.etUserName = etUserName;
    }
}
