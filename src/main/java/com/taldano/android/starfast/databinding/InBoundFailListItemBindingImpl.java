/*
 * Binds a failed-inbound list item: mapBindings fills an 8-slot array whose slot 0 is the CardView
 * root and whose slots 1 to 7 come from the id table. The constructor passes those slots, cast, to
 * the superclass. With no includes, variables or observed fields, the dirty flag only records
 * whether a bind pass is still due.
 */
package com.taldano.android.starfast.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldano.android.starfast.R;

public class InBoundFailListItemBindingImpl extends InBoundFailListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivRadio, 1);
        sViewsWithIds.put(R.id.ivExpLogo, 2);
        sViewsWithIds.put(R.id.tvBillCode, 3);
        sViewsWithIds.put(R.id.tvErrorMsg, 4);
        sViewsWithIds.put(R.id.ivArrow, 5);
        sViewsWithIds.put(R.id.tvErrorHint, 6);
        sViewsWithIds.put(R.id.ivNewCustomer, 7);
    }

    public InBoundFailListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 local fields means nothing is observed. Argument order is the superclass's, not slot
     * order: ivArrow at slot 5 is the first ImageView argument.
     */
    private InBoundFailListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the mapping tag on the root card after the superclass has stored it.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single invalidation bit; executeBindings clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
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
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
