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
import com.taldano.android.starfast.R;

public class WaybillRemindListItemBindingImpl extends WaybillRemindListItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(32);
        sIncludes.setIncludes(0
            , new String[] {"view_sign_not_pick_up_tag"}
            , new int[] {1}
            , new int[] {R.layout.view_sign_not_pick_up_tag});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnEdit, 2);
        sViewsWithIds.put(R.id.flexTags, 3);
        sViewsWithIds.put(R.id.ivExpressLogo, 4);
        sViewsWithIds.put(R.id.ivSelect, 5);
        sViewsWithIds.put(R.id.layoutExtra, 6);
        sViewsWithIds.put(R.id.layoutFail, 7);
        sViewsWithIds.put(R.id.layoutNotifyInfo, 8);
        sViewsWithIds.put(R.id.layoutNotifyType, 9);
        sViewsWithIds.put(R.id.layoutOperation, 10);
        sViewsWithIds.put(R.id.layoutReceiver, 11);
        sViewsWithIds.put(R.id.layoutSelect, 12);
        sViewsWithIds.put(R.id.llTags, 13);
        sViewsWithIds.put(R.id.tvBillCode, 14);
        sViewsWithIds.put(R.id.tvExpressBill, 15);
        sViewsWithIds.put(R.id.tvExtraStatus, 16);
        sViewsWithIds.put(R.id.tvFailReason, 17);
        sViewsWithIds.put(R.id.tvFillPhone, 18);
        sViewsWithIds.put(R.id.tvGoodsNumber, 19);
        sViewsWithIds.put(R.id.tvInstorageDays, 20);
        sViewsWithIds.put(R.id.tvInstorageTime, 21);
        sViewsWithIds.put(R.id.tvNotifyType, 22);
        sViewsWithIds.put(R.id.tvPhone, 23);
        sViewsWithIds.put(R.id.tvPhoneMissing, 24);
        sViewsWithIds.put(R.id.tvPrecost, 25);
        sViewsWithIds.put(R.id.tvReceiverName, 26);
        sViewsWithIds.put(R.id.tvReceiverPhone, 27);
        sViewsWithIds.put(R.id.tvRemark, 28);
        sViewsWithIds.put(R.id.tvShelf, 29);
        sViewsWithIds.put(R.id.tvStatus, 30);
        sViewsWithIds.put(R.id.tvUnnotified, 31);
    }

    public WaybillRemindListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private WaybillRemindListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (FlexboxLayout) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (ViewSignNotPickUpTagBinding) bindings[1]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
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
            , (TextView) bindings[30]
            , (TextView) bindings[31]
            );
        ((View) bindings[0]).setTag(null);
        setContainedBinding(this.layoutSignNotPickup);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        layoutSignNotPickup.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutSignNotPickup.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutSignNotPickup.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(layoutSignNotPickup);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
