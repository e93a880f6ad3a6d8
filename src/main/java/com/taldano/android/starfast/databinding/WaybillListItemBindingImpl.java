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
import com.taldano.android.starfast.R;

public class WaybillListItemBindingImpl extends WaybillListItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(33);
        sIncludes.setIncludes(0
            , new String[] {"view_sign_not_pick_up_tag", "view_virtual_tag"}
            , new int[] {1, 2}
            , new int[] {R.layout.view_sign_not_pick_up_tag, R.layout.view_virtual_tag});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnOutbound, 3);
        sViewsWithIds.put(R.id.btnPickup, 4);
        sViewsWithIds.put(R.id.ivExpress, 5);
        sViewsWithIds.put(R.id.ivExpressIcon, 6);
        sViewsWithIds.put(R.id.ivExpressLogo, 7);
        sViewsWithIds.put(R.id.llCallInfo, 8);
        sViewsWithIds.put(R.id.llTags, 9);
        sViewsWithIds.put(R.id.tvBillCode, 10);
        sViewsWithIds.put(R.id.tvCallStatus, 11);
        sViewsWithIds.put(R.id.tvCallTime, 12);
        sViewsWithIds.put(R.id.tvCancelSign, 13);
        sViewsWithIds.put(R.id.tvException, 14);
        sViewsWithIds.put(R.id.tvGoodsNumber, 15);
        sViewsWithIds.put(R.id.tvInstorageDays, 16);
        sViewsWithIds.put(R.id.tvInstorageTime, 17);
        sViewsWithIds.put(R.id.tvMessageStatus, 18);
        sViewsWithIds.put(R.id.tvMore, 19);
        sViewsWithIds.put(R.id.tvOperateTime, 20);
        sViewsWithIds.put(R.id.tvPhoto, 21);
        sViewsWithIds.put(R.id.tvPhotoOutbound, 22);
        sViewsWithIds.put(R.id.tvPhotoPickup, 23);
        sViewsWithIds.put(R.id.tvProblem, 24);
        sViewsWithIds.put(R.id.tvReceiverName, 25);
        sViewsWithIds.put(R.id.tvReceiverPhone, 26);
        sViewsWithIds.put(R.id.tvReject, 27);
        sViewsWithIds.put(R.id.tvRejectOutbound, 28);
        sViewsWithIds.put(R.id.tvRemark, 29);
        sViewsWithIds.put(R.id.tvResult, 30);
        sViewsWithIds.put(R.id.tvStatus, 31);
        sViewsWithIds.put(R.id.tvUpdateTime, 32);
    }

    public WaybillListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private WaybillListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ViewSignNotPickUpTagBinding) bindings[1]
            , (ViewVirtualTagBinding) bindings[2]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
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
            , (TextView) bindings[32]
            );
        ((View) bindings[0]).setTag(null);
        setContainedBinding(this.layoutSignNotPickup);
        setContainedBinding(this.layoutVirtualTag);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        layoutSignNotPickup.invalidateAll();
        layoutVirtualTag.invalidateAll();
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
        if (layoutVirtualTag.hasPendingBindings()) {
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
        layoutVirtualTag.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(layoutVirtualTag);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
