/*
 * Base class for a footer binding with no child view fields; it only passes the component, root
 * and field count to ViewDataBinding.
 */
package com.taldano.android.starfast.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class InboundListFooterBinding extends ViewDataBinding {

    protected InboundListFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super( _bindingComponent, _root, _localFieldCount);
    }
}
