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
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.taldano.android.starfast.R;

public class WaybillFilterBindingImpl extends WaybillFilterBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnSubmit, 1);
        sViewsWithIds.put(R.id.flexDateItems, 2);
        sViewsWithIds.put(R.id.ivSignNotPickupSwitch, 3);
        sViewsWithIds.put(R.id.llCustomDate, 4);
        sViewsWithIds.put(R.id.llDateOptions, 5);
        sViewsWithIds.put(R.id.llExpressRow, 6);
        sViewsWithIds.put(R.id.llPickupTip, 7);
        sViewsWithIds.put(R.id.llRemindTip, 8);
        sViewsWithIds.put(R.id.llSignNotPickup, 9);
        sViewsWithIds.put(R.id.llTemplate, 10);
        sViewsWithIds.put(R.id.llTimeRow, 11);
        sViewsWithIds.put(R.id.tabLayout, 12);
        sViewsWithIds.put(R.id.tvEndDate, 13);
        sViewsWithIds.put(R.id.tvEndDateLabel, 14);
        sViewsWithIds.put(R.id.tvExpressCompany, 15);
        sViewsWithIds.put(R.id.tvInstorageTime, 16);
        sViewsWithIds.put(R.id.tvPickupTip, 17);
        sViewsWithIds.put(R.id.tvStartDate, 18);
        sViewsWithIds.put(R.id.tvStartDateLabel, 19);
        sViewsWithIds.put(R.id.tvSwitchStatus, 20);
        sViewsWithIds.put(R.id.tvTimeTip, 21);
        sViewsWithIds.put(R.id.viewRemindDivider, 22);
    }

    public WaybillFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private WaybillFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (FlexboxLayout) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (TabLayout) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (View) bindings[22]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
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
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
