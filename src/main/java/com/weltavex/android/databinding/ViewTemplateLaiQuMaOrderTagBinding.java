package com.weltavex.android.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewTemplateLaiQuMaOrderTagBinding extends ViewDataBinding {
    @NonNull
    public final TextView printNumber;
    @NonNull
    public final TextView printTime;
    @NonNull
    public final TextView shelfName;
    @NonNull
    public final TextView shelfNumber;

    protected ViewTemplateLaiQuMaOrderTagBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView printNumber
        , TextView printTime
        , TextView shelfName
        , TextView shelfNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.printNumber = printNumber;
        this.printTime = printTime;
        this.shelfName = shelfName;
        this.shelfNumber = shelfNumber;
    }
}
