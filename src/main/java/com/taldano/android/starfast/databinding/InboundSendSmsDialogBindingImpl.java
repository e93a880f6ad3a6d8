/*
 * Binds the send-SMS dialog layout. mapBindings fills an 8-slot array by view id, and the private
 * constructor passes slots 1 to 7 to the base constructor. It keeps the root LinearLayout from
 * slot 0 and schedules a first pass. With no variables, observable fields or includes, that pass
 * only clears pendingFlags.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldano.android.starfast.R;

public class InboundSendSmsDialogBindingImpl extends InboundSendSmsDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray sparseIdMap;

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * -1 has every bit set, so hasPendingBindings is true before the constructor sets the flag to 1;
   * executeBindings resets it to 0.
   */
  private long pendingFlags = -1L;

  static {
    includedLayouts = null;
    // Maps seven ids to slots 1 to 7; slot 0 is the root, hence the count of 8 below.
    sparseIdMap = new SparseIntArray();
    sparseIdMap.put(R.id.tvTitle, 1);
    sparseIdMap.put(R.id.llSendImmediately, 2);
    sparseIdMap.put(R.id.ivRadioImmediately, 3);
    sparseIdMap.put(R.id.llSendDelay, 4);
    sparseIdMap.put(R.id.ivRadioDelay, 5);
    sparseIdMap.put(R.id.llBottom, 6);
    sparseIdMap.put(R.id.btnOK, 7);
  }

  public InboundSendSmsDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, sparseIdMap));
  }

  private InboundSendSmsDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments follow the base constructor's parameters: the button from slot 7, the two images
    // from 5 and 3, the three LinearLayouts from 6, 4 and 2, and the title from 1.
    super(bindingComponent, root, 0, (Button) bindings[7], (ImageView) bindings[5], (ImageView) bindings[3], (LinearLayout) bindings[6], (LinearLayout) bindings[4], (LinearLayout) bindings[2], (TextView) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding as the root's tag for later lookup from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      pendingFlags = 1L;
    }
    // Schedules the pass rather than running it immediately.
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
      // Clearing the flag ends the pending state until the next invalidateAll.
      pendingFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Nothing is stored; true is returned for any id.
    return variableSet;
  }
}
