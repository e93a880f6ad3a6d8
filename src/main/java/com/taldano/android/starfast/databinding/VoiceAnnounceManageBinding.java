package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class VoiceAnnounceManageBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvType;
    @NonNull
    public final ImageView ivReceiverName;

    protected VoiceAnnounceManageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvType
        , ImageView ivReceiverName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvType = tvType;
        this.ivReceiverName = ivReceiverName;
    }
}
