package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TagManageBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRename;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final LinearLayout customerList;
    @NonNull
    public final EditText etTagName;

    protected TagManageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnRename
        , Button btnSave
        , LinearLayout customerList
        , EditText etTagName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRename = btnRename;
        this.btnSave = btnSave;
        this.customerList = customerList;
        this.etTagName = etTagName;
    }
}
