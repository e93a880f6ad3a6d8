/*
 * Holds non-null references to the intercept detail dialog's RecyclerView and OK text view; both
 * are assigned once in the constructor after the base class records the component, root and field
 * count.
 */
package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class InterceptDetailDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvOK;

  protected InterceptDetailDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tvOK) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvOK = tvOK;
  }
}
