/*
 * Binds the inbound screen's layout: a root LinearLayout that includes the toolbar as a nested
 * ToolbarBinding and wraps a scroll view of text fields, rule labels, a checkbox and two scan
 * buttons. mapBindings fills 27 slots: 0 for the root, 1 for the toolbar binding, and 2 to 26 from
 * the id table. A dirty-flag word under this object's lock marks pending work, and every
 * invalidate, pending check, lifecycle change and rebind is passed on to the toolbar binding. No
 * variable or observed field exists, so setVariable and onFieldChange change nothing.
 */
package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.taldano.android.starfast.R;

public class InBoundBindingImpl extends InBoundBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 27 is the root plus the toolbar plus the 25 mapped views, and the same number is passed
        // to mapBindings. The include rule turns slot 1 into a ToolbarBinding built from
        // R.layout.toolbar.
        sIncludes = new IncludedLayouts(27);
        sIncludes.setIncludes(0
            , new String[] {"toolbar"}
            , new int[] {1}
            , new int[] {R.layout.toolbar});
        // Ids take slots 2 to 26 without gaps, leaving slots 0 and 1 for the root and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 2);
        sViewsWithIds.put(R.id.tvExpressTitle, 3);
        sViewsWithIds.put(R.id.llExpressLine, 4);
        sViewsWithIds.put(R.id.tvExpressLabel, 5);
        sViewsWithIds.put(R.id.rlExpress, 6);
        sViewsWithIds.put(R.id.tvExpress, 7);
        sViewsWithIds.put(R.id.ivExpLogo, 8);
        sViewsWithIds.put(R.id.llCourier, 9);
        sViewsWithIds.put(R.id.tvCourier, 10);
        sViewsWithIds.put(R.id.tvShelf, 11);
        sViewsWithIds.put(R.id.tvCodeRuleLabel, 12);
        sViewsWithIds.put(R.id.tvCodeRule, 13);
        sViewsWithIds.put(R.id.vDivider, 14);
        sViewsWithIds.put(R.id.llStartCode, 15);
        sViewsWithIds.put(R.id.tvStartCodeLabel, 16);
        sViewsWithIds.put(R.id.etStartCode, 17);
        sViewsWithIds.put(R.id.tvDay, 18);
        sViewsWithIds.put(R.id.llRuleHint, 19);
        sViewsWithIds.put(R.id.tvRuleHint, 20);
        sViewsWithIds.put(R.id.fraTemplate, 21);
        sViewsWithIds.put(R.id.clInbound, 22);
        sViewsWithIds.put(R.id.cbNeedPhoto, 23);
        sViewsWithIds.put(R.id.btnScan, 24);
        sViewsWithIds.put(R.id.clArrange, 25);
        sViewsWithIds.put(R.id.btnArrangeScan, 26);
    }
    private final LinearLayout mboundView0;
    private final ToolbarBinding mboundView01;

    public InBoundBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private InBoundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow InBoundBinding's parameter order, not slot order. For example,
        // R.id.btnArrangeScan maps to 26, so bindings[26] becomes the first Button argument. A
        // cast that doesn't match the layout's view throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (Button) bindings[26]
            , (Button) bindings[24]
            , (CheckBox) bindings[23]
            , (ConstraintLayout) bindings[25]
            , (ConstraintLayout) bindings[22]
            , (EditText) bindings[17]
            , (FrameLayout) bindings[21]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[15]
            , (RelativeLayout) bindings[6]
            , (ScrollView) bindings[2]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[18]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[20]
            , (TextView) bindings[11]
            , (TextView) bindings[16]
            , (View) bindings[14]
            );
        // Must be assigned before invalidateAll on the last constructor line, which calls
        // mboundView01.invalidateAll.
        this.mboundView01 = (ToolbarBinding) bindings[1];
        // Registers the toolbar binding as a child of this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root view's tag after mapBindings has read the view tree. setRootTag then
        // stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1, replacing the all-ones start value, and schedules the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock so it cannot interleave with the clear in
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        // Marks the toolbar as well, so both bindings rebind in the same pass.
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
        // The toolbar's pending state is checked outside the lock, since it is tracked by the
        // toolbar binding.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any id and keeps nothing, as this binding has no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the toolbar binding on the same lifecycle owner as this one.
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
        // Clears this binding's flag first, then runs the toolbar's pending bindings. This binding
        // writes no view of its own.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
