package com.weltavex.android.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewTemplateLaiQuMaOnlyBinding extends ViewDataBinding {
    @NonNull
    public final TextView normalShelfName;
    @NonNull
    public final TextView outstandingShelfName;
    @NonNull
    public final TextView printNumber;
    @NonNull
    public final TextView printTime;
    @NonNull
    public final TextView shelfNumber;

    protected ViewTemplateLaiQuMaOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView normalShelfName
        , TextView outstandingShelfName
        , TextView printNumber
        , TextView printTime
        , TextView shelfNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.normalShelfName = normalShelfName;
        this.outstandingShelfName = outstandingShelfName;
        this.printNumber = printNumber;
        this.printTime = printTime;
        this.shelfNumber = shelfNumber;
    }
}
