/*
 * Binds the remind-rule dialog layout to the views its base class declares. The public constructor
 * has mapBindings fill a 13-slot array by view id. The private one passes slots 1 to 12 to the
 * base constructor, keeps the root LinearLayout from slot 0, tags the root with this binding and
 * schedules a first pass. With no variables, observable fields or includes, that pass only clears
 * pendingFlags.
 */
package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldano.android.starfast.R;

public class InboundRemindRuleDialogBindingImpl extends InboundRemindRuleDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray sparseIdMap;

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * All bits are set until the constructor's invalidateAll stores 1; any nonzero value means a
   * pass is pending, and executeBindings resets it to 0.
   */
  private long pendingFlags = -1L;

  static {
    includedLayouts = null;
    // One slot per view id; 12 is the highest, so with the root at 0 the array needs 13 slots.
    sparseIdMap = new SparseIntArray();
    sparseIdMap.put(R.id.tvTitle, 1);
    sparseIdMap.put(R.id.clRemind, 2);
    sparseIdMap.put(R.id.ivRadioRemind, 3);
    sparseIdMap.put(R.id.guideline, 4);
    sparseIdMap.put(R.id.clNoRemind, 5);
    sparseIdMap.put(R.id.ivRadioForbidden, 6);
    sparseIdMap.put(R.id.guideline3, 7);
    sparseIdMap.put(R.id.clForbidden, 8);
    sparseIdMap.put(R.id.ivRadioNoRemind, 9);
    sparseIdMap.put(R.id.guideline2, 10);
    sparseIdMap.put(R.id.llBottom, 11);
    sparseIdMap.put(R.id.btnOK, 12);
  }

  public InboundRemindRuleDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, sparseIdMap));
  }

  private InboundRemindRuleDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Casts follow the base parameter order, for example btnOK from slot 12 first and tvTitle from
    // slot 1 last; a wrong index binds the wrong view or fails the cast.
    super(bindingComponent, root, 0, (Button) bindings[12], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[2], (Guideline) bindings[4], (Guideline) bindings[10], (Guideline) bindings[7], (ImageView) bindings[6], (ImageView) bindings[9], (ImageView) bindings[3], (LinearLayout) bindings[11], (TextView) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding as the root's tag so it can be looked up from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Written under the same lock that hasPendingBindings and executeBindings use.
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
    // No observables are registered, so this never requests a rebind.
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
    // Returns true for every id while storing nothing.
    boolean variableSet = true;
    return variableSet;
  }
}
