/*
 * Holds the function-editing screen's two BestRecyclerView lists and their two TextView labels as
 * public final fields, which a subclass fills once through the constructor.
 */
package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.taldano.android.starfast.widget.recycler.BestRecyclerView;

public abstract class HomeFunctionEditBinding extends ViewDataBinding {

    public final  BestRecyclerView recyclerMoreFunction;
    public final  BestRecyclerView recyclerUsualFunction;
    public final  TextView tvMoreFunctionLabel;
    public final  TextView tvUsualFunctionLabel;

    /**
     * Stores each view exactly as given. _localFieldCount goes to ViewDataBinding as the number of
     * observed fields.
     */
    protected HomeFunctionEditBinding(Object _bindingComponent, View _root, int _localFieldCount
            , BestRecyclerView recyclerMoreFunction, BestRecyclerView recyclerUsualFunction
            , TextView tvMoreFunctionLabel, TextView tvUsualFunctionLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerMoreFunction = recyclerMoreFunction;
        this.recyclerUsualFunction = recyclerUsualFunction;
        this.tvMoreFunctionLabel = tvMoreFunctionLabel;
        this.tvUsualFunctionLabel = tvUsualFunctionLabel;
    }
}
