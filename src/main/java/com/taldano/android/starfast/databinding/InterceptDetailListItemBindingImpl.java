/*
 * Binds one intercept detail list item layout. mapBindings fills three slots: the root FrameLayout
 * at 0, tvDetail at 1 and tvName at 2. The constructor passes slots 1 and 2 in the base parameter
 * order, clears the root's tag, attaches itself to the root and schedules a first pass, which only
 * clears pendingFlags.
 */
package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldano.android.starfast.R;

public class InterceptDetailListItemBindingImpl extends InterceptDetailListItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray sparseIdMap;

  @NonNull
  private final FrameLayout rootLayout;

  /**
   * All bits stay set until invalidateAll stores 1; executeBindings stores 0.
   */
  private long pendingFlags = -1L;

  static {
    includedLayouts = null;
    sparseIdMap = new SparseIntArray();
    sparseIdMap.put(R.id.tvDetail, 1);
    sparseIdMap.put(R.id.tvName, 2);
  }

  public InterceptDetailListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sparseIdMap));
  }

  private InterceptDetailListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // tvDetail comes before tvName, matching both the base parameters and slots 1 and 2.
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Turns the all-ones flag into 1 and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      pendingFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the flag; no expressions exist to evaluate.
      pendingFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // No variables exist, so nothing is stored and true is returned for every id.
    return variableSet;
  }
}
