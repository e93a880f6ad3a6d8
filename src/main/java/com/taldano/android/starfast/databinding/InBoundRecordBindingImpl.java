/*
 * Fills InBoundRecordBinding from the inflated record screen. mapBindings sorts the tree into 5
 * slots: the root LinearLayout at 0, the included toolbar's binding at 1, and the count text, list
 * and clear button at 2 to 4. The toolbar binding is kept as a child that is invalidated, checked,
 * given the lifecycle owner and executed together with this one. With no variables, the dirty bit
 * only marks a pending pass.
 */
package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldano.android.starfast.R;

public class InBoundRecordBindingImpl extends InBoundRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root view from slot 0, held here because the superclass has no field for it; its tag is
     * cleared after mapping.
     */
    @NonNull
    private final LinearLayout rootLayout;

    private final ToolbarBinding toolbarBinding;
    static {
        // 5 slots, 0 to 4, matching the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The root in slot 0 contains the toolbar include, whose binding goes to slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
                new int[] {1}, 
                new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCount, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.btnClear, 4);
    }

    public InBoundRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private InBoundRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are taken in reverse order: btnClear from slot 4, recyclerView from 3 and tvCount
        // from 2.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        this.setContainedBinding(this.toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after toolbarBinding is set, since invalidateAll reaches into it.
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
