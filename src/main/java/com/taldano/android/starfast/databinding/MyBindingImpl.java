package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import com.taldano.android.starfast.R;

public class MyBindingImpl extends MyBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.aboutItem, 1);
        sViewsWithIds.put(R.id.adminLayout, 2);
        sViewsWithIds.put(R.id.appointmentSaveItem, 3);
        sViewsWithIds.put(R.id.baseInfoText, 4);
        sViewsWithIds.put(R.id.changeSiteItem, 5);
        sViewsWithIds.put(R.id.changeSiteLayout, 6);
        sViewsWithIds.put(R.id.courierServiceItem, 7);
        sViewsWithIds.put(R.id.expressSiteInquiryItem, 8);
        sViewsWithIds.put(R.id.helpItem, 9);
        sViewsWithIds.put(R.id.manageDivider, 10);
        sViewsWithIds.put(R.id.mobileText, 11);
        sViewsWithIds.put(R.id.printCodeItem, 12);
        sViewsWithIds.put(R.id.realNameItem, 13);
        sViewsWithIds.put(R.id.realNameStatusText, 14);
        sViewsWithIds.put(R.id.roleImage, 15);
        sViewsWithIds.put(R.id.settingItem, 16);
        sViewsWithIds.put(R.id.siteCodeText, 17);
        sViewsWithIds.put(R.id.siteInfoItem, 18);
        sViewsWithIds.put(R.id.siteNameText, 19);
        sViewsWithIds.put(R.id.staffManageItem, 20);
        sViewsWithIds.put(R.id.syncBaseDataItem, 21);
        sViewsWithIds.put(R.id.syncIcon, 22);
        sViewsWithIds.put(R.id.syncProgressBar, 23);
        sViewsWithIds.put(R.id.syncProgressLayout, 24);
        sViewsWithIds.put(R.id.syncProgressText, 25);
        sViewsWithIds.put(R.id.toolbar, 26);
        sViewsWithIds.put(R.id.totalSaveFeeText, 27);
        sViewsWithIds.put(R.id.updateItem, 28);
        sViewsWithIds.put(R.id.userCodeText, 29);
        sViewsWithIds.put(R.id.userInfoItem, 30);
        sViewsWithIds.put(R.id.vipIcon, 31);
        sViewsWithIds.put(R.id.vipTag, 32);
        sViewsWithIds.put(R.id.walletItem, 33);
        sViewsWithIds.put(R.id.webItem, 34);
    }

    public MyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private MyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (LinearLayout) bindings[2]
            , (View) bindings[3]
            , (TextView) bindings[4]
            , (View) bindings[5]
            , (LinearLayout) bindings[6]
            , (View) bindings[7]
            , (View) bindings[8]
            , (View) bindings[9]
            , (View) bindings[10]
            , (TextView) bindings[11]
            , (View) bindings[12]
            , (View) bindings[13]
            , (TextView) bindings[14]
            , (ImageView) bindings[15]
            , (View) bindings[16]
            , (TextView) bindings[17]
            , (View) bindings[18]
            , (TextView) bindings[19]
            , (View) bindings[20]
            , (View) bindings[21]
            , (ImageView) bindings[22]
            , (ProgressBar) bindings[23]
            , (LinearLayout) bindings[24]
            , (TextView) bindings[25]
            , (Toolbar) bindings[26]
            , (TextView) bindings[27]
            , (View) bindings[28]
            , (TextView) bindings[29]
            , (View) bindings[30]
            , (ImageView) bindings[31]
            , (View) bindings[32]
            , (View) bindings[33]
            , (View) bindings[34]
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
