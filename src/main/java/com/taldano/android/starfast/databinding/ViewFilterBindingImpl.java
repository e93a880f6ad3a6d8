package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.google.android.flexbox.FlexboxLayout;
import com.taldano.android.starfast.R;

public class ViewFilterBindingImpl extends ViewFilterBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.btnConfirm, 2);
        sViewsWithIds.put(R.id.btnReset, 3);
        sViewsWithIds.put(R.id.flCallStatus, 4);
        sViewsWithIds.put(R.id.flExpress, 5);
        sViewsWithIds.put(R.id.flInstorageTime, 6);
        sViewsWithIds.put(R.id.flPickupTime, 7);
        sViewsWithIds.put(R.id.flSignNotPickup, 8);
        sViewsWithIds.put(R.id.flexDate, 9);
        sViewsWithIds.put(R.id.flexExpress, 10);
        sViewsWithIds.put(R.id.layoutCalendar, 11);
        sViewsWithIds.put(R.id.layoutCustomTime, 12);
        sViewsWithIds.put(R.id.layoutTimeSetting, 13);
        sViewsWithIds.put(R.id.llFilterContent, 14);
        sViewsWithIds.put(R.id.llInstorageCustom, 15);
        sViewsWithIds.put(R.id.llPickupCustom, 16);
        sViewsWithIds.put(R.id.llPickupTime, 17);
        sViewsWithIds.put(R.id.llSignNotPickup, 18);
        sViewsWithIds.put(R.id.tvDateTitle, 19);
        sViewsWithIds.put(R.id.tvEndTime, 20);
        sViewsWithIds.put(R.id.tvFilterTitle, 21);
        sViewsWithIds.put(R.id.tvInstorageEnd, 22);
        sViewsWithIds.put(R.id.tvInstorageStart, 23);
        sViewsWithIds.put(R.id.tvInstorageTip, 24);
        sViewsWithIds.put(R.id.tvMoreExpress, 25);
        sViewsWithIds.put(R.id.tvMoreTime, 26);
        sViewsWithIds.put(R.id.tvPickupEnd, 27);
        sViewsWithIds.put(R.id.tvPickupStart, 28);
        sViewsWithIds.put(R.id.tvStartTime, 29);
    }

    public ViewFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private ViewFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (FlexboxLayout) bindings[4]
            , (FlexboxLayout) bindings[5]
            , (FlexboxLayout) bindings[6]
            , (FlexboxLayout) bindings[7]
            , (FlexboxLayout) bindings[8]
            , (FlexboxLayout) bindings[9]
            , (FlexboxLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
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
