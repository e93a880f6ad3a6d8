/*
 * Fills InBoundListBinding from the inflated list screen. mapBindings sorts the tree into 12
 * slots: slot 0 is the root LinearLayout, slot 1 the included toolbar's binding, and slots 2 to 11
 * come from the id table. The toolbar binding is then kept as a child that follows this binding
 * through invalidation, pending checks, lifecycle owner and execution. With no variables or
 * observed fields, the single dirty bit marks only an outstanding bind pass.
 */
package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldano.android.starfast.R;

public class InBoundListBindingImpl extends InBoundListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private final ToolbarBinding toolbarBinding;
    static {
        // 12 slots, 0 to 11; this must agree with the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The root in slot 0 holds the toolbar include, whose binding is put in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
                new int[] {1}, 
                new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabs, 2);
        sViewsWithIds.put(R.id.tvCount, 3);
        sViewsWithIds.put(R.id.tvManage, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.fabAdd, 6);
        sViewsWithIds.put(R.id.llSendSms, 7);
        sViewsWithIds.put(R.id.tvShouldSend, 8);
        // The rbSelectAll view lands in slot 9 and is passed on as the CheckBox selectAllBox.
        sViewsWithIds.put(R.id.rbSelectAll, 9);
        sViewsWithIds.put(R.id.tvNotifyContent, 10);
        sViewsWithIds.put(R.id.btnSubmit, 11);
    }

    public InBoundListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private InBoundListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.CheckBox) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            );
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        this.setContainedBinding(this.toolbarBinding);
        // rootLayout is assigned by the superclass call above, so its mapping tag can only be
        // cleared after super returns.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after toolbarBinding is assigned, since invalidateAll calls into it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
