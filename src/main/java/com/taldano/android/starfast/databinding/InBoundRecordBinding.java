/*
 * Abstract base for the inbound record screen binding, holding its clear button, list and count
 * text as public final views set once by the constructor.
 */
package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class InBoundRecordBinding extends ViewDataBinding {

    @NonNull
    public final Button btnClear;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvCount;
    /**
     * _localFieldCount goes straight to ViewDataBinding; InBoundRecordBindingImpl passes 0.
     */
    protected InBoundRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnClear
        , RecyclerView recyclerView
        , TextView tvCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClear = btnClear;
        this.recyclerView = recyclerView;
        this.tvCount = tvCount;
    }
}
