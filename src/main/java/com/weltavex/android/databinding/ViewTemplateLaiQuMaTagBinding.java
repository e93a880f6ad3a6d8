package com.weltavex.android.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewTemplateLaiQuMaTagBinding extends ViewDataBinding {
    @NonNull
    public final TextView outstandingShelfName;
    @NonNull
    public final TextView printTime;
    @NonNull
    public final TextView shelfName;
    @NonNull
    public final TextView shelfNumber;

    protected ViewTemplateLaiQuMaTagBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView outstandingShelfName
        , TextView printTime
        , TextView shelfName
        , TextView shelfNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.outstandingShelfName = outstandingShelfName;
        this.printTime = printTime;
        this.shelfName = shelfName;
        this.shelfNumber = shelfNumber;
    }
}
