package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewBillProblemSelectBinding extends ViewDataBinding {
    @NonNull
    public final Button close;
    @NonNull
    public final View optionOne;
    @NonNull
    public final View optionThree;
    @NonNull
    public final View optionTwo;

    protected ViewBillProblemSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button close
        , View optionOne
        , View optionThree
        , View optionTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.optionOne = optionOne;
        this.optionThree = optionThree;
        this.optionTwo = optionTwo;
    }
}
