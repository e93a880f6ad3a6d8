/*
 * Connects the home screen's views to typed fields but never writes to any of them. The static
 * table gives each view id a slot in the array that mapBindings fills from the root view. The
 * private constructor casts each slot to its view type and passes them to HomeBinding in that
 * class's parameter order. One dirty-flag word, guarded by this object's lock, marks a pending
 * rebind: invalidateAll sets it and schedules a pass, hasPendingBindings reads it, and
 * executeBindings only clears it.
 */
package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.widget.AnimateNumView;

/**
 * Slot 0 is the root view, which the constructor casts to SmartRefreshLayout. Every other slot
 * comes from the id table below.
 */
public class HomeBindingImpl extends HomeBinding {

    /**
     * Null tells mapBindings there is no included layout to bind as a child, so every slot holds a
     * plain view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 62 with no gaps, and slot 0 is left for the root. Adding a view
        // means adding an id here, raising the slot count in the public constructor, and adding a
        // cast in the private one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.collapsing, 2);
        sViewsWithIds.put(R.id.llHeader, 3);
        sViewsWithIds.put(R.id.tvSiteName, 4);
        sViewsWithIds.put(R.id.llSetting, 5);
        sViewsWithIds.put(R.id.ivQRCode, 6);
        sViewsWithIds.put(R.id.tvAttentionCount, 7);
        sViewsWithIds.put(R.id.llMyHeader, 8);
        sViewsWithIds.put(R.id.llHomeSearch, 9);
        sViewsWithIds.put(R.id.ivScan, 10);
        sViewsWithIds.put(R.id.llPinHeader, 11);
        sViewsWithIds.put(R.id.vPinHeaderPadding, 12);
        sViewsWithIds.put(R.id.rlPinHeader, 13);
        sViewsWithIds.put(R.id.ivInboundSmall, 14);
        sViewsWithIds.put(R.id.tvWaitBadgeSmall, 15);
        sViewsWithIds.put(R.id.ivScanOutBoundSmall, 16);
        sViewsWithIds.put(R.id.tvFailBadgeSmall, 17);
        sViewsWithIds.put(R.id.ivSearchSmall, 18);
        sViewsWithIds.put(R.id.ivQRCodeSmall, 19);
        sViewsWithIds.put(R.id.llNum, 20);
        sViewsWithIds.put(R.id.llInBoundNum, 21);
        sViewsWithIds.put(R.id.tvInBoundNum, 22);
        sViewsWithIds.put(R.id.llOutBoundNum, 23);
        sViewsWithIds.put(R.id.tvOutBoundNum, 24);
        sViewsWithIds.put(R.id.llSmsNum, 25);
        sViewsWithIds.put(R.id.tvSmsNum, 26);
        sViewsWithIds.put(R.id.llScanAndOut, 27);
        sViewsWithIds.put(R.id.llScanNum, 28);
        sViewsWithIds.put(R.id.tvAppointment, 29);
        sViewsWithIds.put(R.id.llWaitOutBound, 30);
        sViewsWithIds.put(R.id.tvWaitNum, 31);
        sViewsWithIds.put(R.id.llWaitNotify, 32);
        sViewsWithIds.put(R.id.tvWaitNotify, 33);
        sViewsWithIds.put(R.id.llSendFail, 34);
        sViewsWithIds.put(R.id.tvSendFail, 35);
        sViewsWithIds.put(R.id.llOvertime, 36);
        sViewsWithIds.put(R.id.tvSetOvertimeRule, 37);
        sViewsWithIds.put(R.id.tvOvertime, 38);
        sViewsWithIds.put(R.id.llNeedRemind, 39);
        sViewsWithIds.put(R.id.tvSetNeedRemindRule, 40);
        sViewsWithIds.put(R.id.tvNeedRemind, 41);
        sViewsWithIds.put(R.id.tvInBound, 42);
        sViewsWithIds.put(R.id.tvIbLabel, 43);
        sViewsWithIds.put(R.id.tvWaitBadge, 44);
        sViewsWithIds.put(R.id.tvScanOutBound, 45);
        sViewsWithIds.put(R.id.tvObLabel, 46);
        sViewsWithIds.put(R.id.tvFailBadge, 47);
        sViewsWithIds.put(R.id.recyclerViewUsualFunction, 48);
        sViewsWithIds.put(R.id.llMoreFunction, 49);
        sViewsWithIds.put(R.id.tvFunctionEdit, 50);
        sViewsWithIds.put(R.id.recyclerViewMoreFunction, 51);
        sViewsWithIds.put(R.id.ivFunctionArrow, 52);
        sViewsWithIds.put(R.id.linDispatch, 53);
        sViewsWithIds.put(R.id.tvDispatchNum, 54);
        sViewsWithIds.put(R.id.clScanRate, 55);
        sViewsWithIds.put(R.id.guideline, 56);
        sViewsWithIds.put(R.id.tvYesterdayRate, 57);
        sViewsWithIds.put(R.id.tvYesterdayLabel, 58);
        sViewsWithIds.put(R.id.tvDays7Rate, 59);
        sViewsWithIds.put(R.id.tvDays7Label, 60);
        sViewsWithIds.put(R.id.banner, 61);
        sViewsWithIds.put(R.id.tvShakeBottom, 62);
    }

    public HomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 63 is the array size: the root plus the 62 mapped ids. mapBindings has to run first
        // because its result is the array the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the real view type in the layout, or construction throws
     * ClassCastException. For example, R.id.banner maps to 61, so bindings[61] is cast to
     * ConvenientBanner and passed as the banner argument. The 0 is the count of observed fields,
     * which is why onFieldChange has nothing to react to.
     */
    private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (ConvenientBanner) bindings[61]
            , (ConstraintLayout) bindings[55]
            , (CollapsingToolbarLayout) bindings[2]
            , (Guideline) bindings[56]
            , (ImageView) bindings[52]
            , (ImageView) bindings[14]
            , (ImageView) bindings[6]
            , (ImageView) bindings[19]
            , (ImageView) bindings[10]
            , (ImageView) bindings[16]
            , (ImageView) bindings[18]
            , (LinearLayout) bindings[53]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[49]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[39]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[36]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[34]
            , (ConstraintLayout) bindings[5]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[32]
            , (LinearLayout) bindings[30]
            , (RecyclerView) bindings[51]
            , (RecyclerView) bindings[48]
            , (RelativeLayout) bindings[13]
            , (SmartRefreshLayout) bindings[0]
            , (TextView) bindings[29]
            , (TextView) bindings[7]
            , (TextView) bindings[60]
            , (TextView) bindings[59]
            , (TextView) bindings[54]
            , (TextView) bindings[47]
            , (TextView) bindings[17]
            , (TextView) bindings[50]
            , (TextView) bindings[43]
            , (RelativeLayout) bindings[42]
            , (TextView) bindings[22]
            , (AnimateNumView) bindings[41]
            , (TextView) bindings[46]
            , (TextView) bindings[24]
            , (AnimateNumView) bindings[38]
            , (RelativeLayout) bindings[45]
            , (AnimateNumView) bindings[35]
            , (TextView) bindings[40]
            , (TextView) bindings[37]
            , (TextView) bindings[62]
            , (TextView) bindings[4]
            , (TextView) bindings[26]
            , (TextView) bindings[44]
            , (TextView) bindings[15]
            , (AnimateNumView) bindings[33]
            , (TextView) bindings[31]
            , (TextView) bindings[58]
            , (TextView) bindings[57]
            , (View) bindings[12]
            );
        // Clears the tag on refreshLayout once mapBindings is done with the view tree.
        this.refreshLayout.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Comes last so the first rebind is scheduled only after every field is set. It also
        // replaces the all-ones start value of the flag with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the same lock that hasPendingBindings and executeBindings use
        // to read and clear it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. The pass it schedules ends in executeBindings, which clears the
        // flag again.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports success for any variable id without storing the value, since this class has no
        // variable field to assign.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no field change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag. No view is updated, so a rebind changes nothing on screen.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
