/*
 * Binds the intercept detail dialog layout. mapBindings fills a 3-slot array: slot 0 is the root
 * LinearLayout, 1 the RecyclerView and 2 the OK text view. The private constructor hands slots 1
 * and 2 to the base class, tags the root and requests a first pass, which only clears
 * pendingFlags.
 */
package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taldano.android.starfast.R;

public class InterceptDetailDialogBindingImpl extends InterceptDetailDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray sparseIdMap;

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Starts with all bits set, becomes 1 after invalidateAll and 0 after a pass.
   */
  private long pendingFlags = -1L;

  static {
    includedLayouts = null;
    sparseIdMap = new SparseIntArray();
    sparseIdMap.put(R.id.recyclerView, 1);
    sparseIdMap.put(R.id.tvOK, 2);
  }

  public InterceptDetailDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root plus the two ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sparseIdMap));
  }

  private InterceptDetailDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // recyclerView before tvOK, matching both the base parameters and slots 1 and 2.
    super(bindingComponent, root, 0, (RecyclerView) bindings[1], (TextView) bindings[2]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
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
    // A field count of 0 means no observables are registered, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      pendingFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // True for every id, with nothing stored.
    return variableSet;
  }
}
