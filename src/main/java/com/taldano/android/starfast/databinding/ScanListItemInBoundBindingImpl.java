package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.taldano.android.starfast.R;

public class ScanListItemInBoundBindingImpl extends ScanListItemInBoundBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionLayout, 1);
        sViewsWithIds.put(R.id.deleteLayout, 2);
        sViewsWithIds.put(R.id.extraLayout, 3);
        sViewsWithIds.put(R.id.ivDelete, 4);
        sViewsWithIds.put(R.id.ivExpressIcon, 5);
        sViewsWithIds.put(R.id.ivExpressLogo, 6);
        sViewsWithIds.put(R.id.layoutReceiverInfo, 7);
        sViewsWithIds.put(R.id.layoutTags, 8);
        sViewsWithIds.put(R.id.llDelete, 9);
        sViewsWithIds.put(R.id.llExtra, 10);
        sViewsWithIds.put(R.id.optionLayout, 11);
        sViewsWithIds.put(R.id.tvBillCode, 12);
        sViewsWithIds.put(R.id.tvExtra, 13);
        sViewsWithIds.put(R.id.tvPhoneMissing, 14);
        sViewsWithIds.put(R.id.tvReceiverName, 15);
        sViewsWithIds.put(R.id.tvReceiverPhone, 16);
        sViewsWithIds.put(R.id.tvScanStatus, 17);
        sViewsWithIds.put(R.id.tvScanTime, 18);
        sViewsWithIds.put(R.id.tvShelfCode, 19);
        sViewsWithIds.put(R.id.tvStatus, 20);
    }

    public ScanListItemInBoundBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ScanListItemInBoundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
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
