/*
 * Binds the function-editing layout, whose root LinearLayout includes the toolbar layout as a
 * nested ToolbarBinding. mapBindings fills six slots: 0 for the root, 1 for the toolbar binding,
 * and 2 to 5 for the labels and lists. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each pass the call on to mboundView01 after handling this binding's own
 * lock-guarded dirty flag.
 */
package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.widget.recycler.BestRecyclerView;

public class HomeFunctionEditBindingImpl extends HomeFunctionEditBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 6 is the slot count and must equal the one given to mapBindings. The include rule says
        // that inside slot 0, the include tagged toolbar becomes slot 1, built from
        // R.layout.toolbar.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0
            , new String[] {"toolbar"}
            , new int[] {1}
            , new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvUsualFunctionLabel, 2);
        sViewsWithIds.put(R.id.recyclerUsualFunction, 3);
        sViewsWithIds.put(R.id.tvMoreFunctionLabel, 4);
        sViewsWithIds.put(R.id.recyclerMoreFunction, 5);
    }
    private final LinearLayout mboundView0;
    private final ToolbarBinding mboundView01;

    public HomeFunctionEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HomeFunctionEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (BestRecyclerView) bindings[5]
            , (BestRecyclerView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        // Slot 1 holds a binding rather than a view because the include table declared it that
        // way. It is assigned before invalidateAll, which calls into it.
        this.mboundView01 = (ToolbarBinding) bindings[1];
        // Links the toolbar binding to this one as a child.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Cascades so the toolbar is marked for rebinding together with this layout.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here even when this binding's own flag is
        // clear.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the toolbar binding observes the same lifecycle as this one.
        mboundView01.setLifecycleOwner(lifecycleOwner);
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
        // This binding sets no view of its own, so the only real work is running the toolbar's
        // pending bindings.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
