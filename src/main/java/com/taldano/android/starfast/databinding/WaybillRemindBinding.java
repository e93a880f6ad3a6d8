package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class WaybillRemindBinding extends ViewDataBinding {
    @NonNull
    public final Button btnBatchModify;
    @NonNull
    public final Button btnChooseAll;
    @NonNull
    public final Button btnRemind;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvListCount;
    @NonNull
    public final TextView tvNoticeWay;

    protected WaybillRemindBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnBatchModify
        , Button btnChooseAll
        , Button btnRemind
        , RecyclerView recyclerView
        , TextView tvListCount
        , TextView tvNoticeWay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBatchModify = btnBatchModify;
        this.btnChooseAll = btnChooseAll;
        this.btnRemind = btnRemind;
        this.recyclerView = recyclerView;
        this.tvListCount = tvListCount;
        this.tvNoticeWay = tvNoticeWay;
    }
}
