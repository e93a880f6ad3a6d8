package com.weltavex.android.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewTemplateLaiQuMaCustomInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentLine1Text;
    @NonNull
    public final TextView customInfoText;
    @NonNull
    public final TextView printNumberText;
    @NonNull
    public final TextView printTimeText;
    @NonNull
    public final TextView shelfNameNormal;
    @NonNull
    public final TextView shelfNameOutstanding;
    @NonNull
    public final TextView shelfNumber;

    protected ViewTemplateLaiQuMaCustomInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView contentLine1Text
        , TextView customInfoText
        , TextView printNumberText
        , TextView printTimeText
        , TextView shelfNameNormal
        , TextView shelfNameOutstanding
        , TextView shelfNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLine1Text = contentLine1Text;
        this.customInfoText = customInfoText;
        this.printNumberText = printNumberText;
        this.printTimeText = printTimeText;
        this.shelfNameNormal = shelfNameNormal;
        this.shelfNameOutstanding = shelfNameOutstanding;
        this.shelfNumber = shelfNumber;
    }
}
