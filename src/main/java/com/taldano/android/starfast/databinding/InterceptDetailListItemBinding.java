/*
 * Holds non-null references to an intercept detail list item's detail and name text views,
 * assigned in the constructor after the base class records the component, root and field count.
 */
package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InterceptDetailListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvName;

  protected InterceptDetailListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvDetail, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDetail = tvDetail;
    this.tvName = tvName;
  }
}
