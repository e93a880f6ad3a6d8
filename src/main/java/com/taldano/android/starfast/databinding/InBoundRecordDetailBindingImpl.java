/*
 * Binds the inbound record detail layout to typed view references, with the toolbar layout
 * included as a nested binding. The public constructor has mapBindings walk the inflated tree into
 * a 13-slot array. The private constructor hands those slots to the base class, keeps the root and
 * the toolbar binding, then calls invalidateAll to schedule a first pass. There are no variables
 * or observable fields, so a pass only clears the dirty flag and runs the toolbar binding's own
 * pass. The toolbar binding follows this binding for invalidation, pending checks and lifecycle
 * owner.
 */
package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldano.android.starfast.R;

public class InBoundRecordDetailBindingImpl extends InBoundRecordDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Thirteen slots: index 0 is the root, 1 the included toolbar binding, and 2 to 12 the
        // views with ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The root at slot 0 holds one include tagged "toolbar", inflated from R.layout.toolbar,
        // whose binding goes into slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvBillCode, 2);
        sViewsWithIds.put(R.id.tvExpress, 3);
        sViewsWithIds.put(R.id.tvReceiverTitle, 4);
        sViewsWithIds.put(R.id.tvReceiver, 5);
        sViewsWithIds.put(R.id.tvReceiverPhone, 6);
        sViewsWithIds.put(R.id.ralVirtualNUm, 7);
        sViewsWithIds.put(R.id.tvVirtualNum, 8);
        sViewsWithIds.put(R.id.tvSelfTitle, 9);
        sViewsWithIds.put(R.id.tvShelf, 10);
        sViewsWithIds.put(R.id.tvCustomCode, 11);
        sViewsWithIds.put(R.id.btnDelete, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.taldano.android.starfast.databinding.ToolbarBinding mboundView1;

    public InBoundRecordDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private InBoundRecordDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so btnDelete
        // from slot 12 comes first; a wrong index would fail the cast or bind the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView1 = (com.taldano.android.starfast.databinding.ToolbarBinding) bindings[1];
        // Makes the toolbar binding's rebind requests go through this binding.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag so it can be looked up from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Relies on slot 1 already being assigned, which the constructor does before its own call
        // here.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar binding counts as pending work here too.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included toolbar binding follows the same lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the toolbar binding's pending pass as part of this one.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
