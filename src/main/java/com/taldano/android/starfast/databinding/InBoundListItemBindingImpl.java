/*
 * Binds one inbound list row. mapBindings fills a 17-slot array in which slot 0 is the CardView
 * root and slots 1 to 16 are the views listed by id, and the constructor casts each slot into the
 * superclass. There are no includes, variables or observed fields. The class only tracks, with one
 * bit, whether a bind pass is still due, and executing that pass does nothing but clear it.
 */
package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldano.android.starfast.R;

public class InBoundListItemBindingImpl extends InBoundListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The row has no included layouts.
        sIncludes = null;
        // Slot numbers follow the order of the puts; slot 0 is left for the root card.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivRadio, 1);
        sViewsWithIds.put(R.id.rlContent, 2);
        sViewsWithIds.put(R.id.ivExpLogo, 3);
        sViewsWithIds.put(R.id.tvBillCode, 4);
        sViewsWithIds.put(R.id.flReceiver, 5);
        sViewsWithIds.put(R.id.tvNoReceiverHint, 6);
        sViewsWithIds.put(R.id.rlReceiverDetail, 7);
        sViewsWithIds.put(R.id.tvReceiver, 8);
        sViewsWithIds.put(R.id.tvReceiverPhone, 9);
        sViewsWithIds.put(R.id.ivCanSendWX, 10);
        sViewsWithIds.put(R.id.ivArrow, 11);
        sViewsWithIds.put(R.id.tvShelf, 12);
        sViewsWithIds.put(R.id.flexboxIntercept, 13);
        sViewsWithIds.put(R.id.flexbox, 14);
        sViewsWithIds.put(R.id.tvProblemType, 15);
        sViewsWithIds.put(R.id.ivNewCustomer, 16);
    }

    public InBoundListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 covers slots 0 to 16; mapBindings fills each slot while walking the row once.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private InBoundListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is the superclass's, not slot order: flReceiver at slot 5 is the second
        // argument, cast to FrameLayout.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.FrameLayout) bindings[5]
            , (com.google.android.flexbox.FlexboxLayout) bindings[14]
            , (com.google.android.flexbox.FlexboxLayout) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the mapping tag on the root card after the superclass has stored it.
        this.cardView.setTag(null);
        setRootTag(root);
        // Schedules the first bind pass once every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single pending bit.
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
        // Clearing the bit is the whole pass; no view is written.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
