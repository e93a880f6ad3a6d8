package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBindAllianceSettingBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout allianceList;
    @NonNull
    public final TextView tvEmpty;

    protected FragmentBindAllianceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout allianceList
        , TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allianceList = allianceList;
        this.tvEmpty = tvEmpty;
    }
}
