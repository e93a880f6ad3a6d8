package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.taldano.android.starfast.R;

public class LaiQuMaSelectBindingImpl extends LaiQuMaSelectBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnPrint, 1);
        sViewsWithIds.put(R.id.cbOption, 2);
        sViewsWithIds.put(R.id.ivExpress, 3);
        sViewsWithIds.put(R.id.layoutCourier, 4);
        sViewsWithIds.put(R.id.layoutExpress, 5);
        sViewsWithIds.put(R.id.layoutSelectHeader, 6);
        sViewsWithIds.put(R.id.layoutSelectInfo, 7);
        sViewsWithIds.put(R.id.layoutWaybill, 8);
        sViewsWithIds.put(R.id.printLayout, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.tipLayout, 11);
        sViewsWithIds.put(R.id.tvBuiltInPrint, 12);
        sViewsWithIds.put(R.id.tvCourier, 13);
        sViewsWithIds.put(R.id.tvExpress, 14);
        sViewsWithIds.put(R.id.tvExpressLabel, 15);
        sViewsWithIds.put(R.id.tvInBoundList, 16);
        sViewsWithIds.put(R.id.wxBind, 17);
    }

    public LaiQuMaSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private LaiQuMaSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (CheckBox) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (ScrollView) bindings[10]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (View) bindings[17]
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
