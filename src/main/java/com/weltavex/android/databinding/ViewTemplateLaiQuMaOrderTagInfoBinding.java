package com.weltavex.android.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewTemplateLaiQuMaOrderTagInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView customInfoText;
    @NonNull
    public final TextView printNumberText;
    @NonNull
    public final TextView printTimeText;
    @NonNull
    public final TextView shelfLabelText;
    @NonNull
    public final TextView shelfName;
    @NonNull
    public final TextView shelfNumber;

    protected ViewTemplateLaiQuMaOrderTagInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView customInfoText
        , TextView printNumberText
        , TextView printTimeText
        , TextView shelfLabelText
        , TextView shelfName
        , TextView shelfNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customInfoText = customInfoText;
        this.printNumberText = printNumberText;
        this.printTimeText = printTimeText;
        this.shelfLabelText = shelfLabelText;
        this.shelfName = shelfName;
        this.shelfNumber = shelfNumber;
    }
}
