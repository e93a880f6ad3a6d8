package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import com.taldano.android.starfast.R;

public class ActivityRealNameDetailBindingImpl extends ActivityRealNameDetailBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnReCertificateName, 1);
        sViewsWithIds.put(R.id.btnReCertificateSite, 2);
        sViewsWithIds.put(R.id.consNameCertificateBottom, 3);
        sViewsWithIds.put(R.id.consSiteCertificateBottom, 4);
        sViewsWithIds.put(R.id.frameRealSite, 5);
        sViewsWithIds.put(R.id.ivIndoor, 6);
        sViewsWithIds.put(R.id.ivOutdoor, 7);
        sViewsWithIds.put(R.id.ivRealNameRightArrow, 8);
        sViewsWithIds.put(R.id.ivRealNameSmallStatus, 9);
        sViewsWithIds.put(R.id.ivRealNameStatus, 10);
        sViewsWithIds.put(R.id.ivRealSiteRightArrow, 11);
        sViewsWithIds.put(R.id.ivRealSiteSmallStatus, 12);
        sViewsWithIds.put(R.id.ivReceipt, 13);
        sViewsWithIds.put(R.id.linSiteCertificateTop, 14);
        sViewsWithIds.put(R.id.llRealNameHeader, 15);
        sViewsWithIds.put(R.id.llSiteReceipt, 16);
        sViewsWithIds.put(R.id.tvCertificateNameFailInfo, 17);
        sViewsWithIds.put(R.id.tvCertificateSiteFailInfo, 18);
        sViewsWithIds.put(R.id.tvIdCard, 19);
        sViewsWithIds.put(R.id.tvName, 20);
        sViewsWithIds.put(R.id.tvSiteCode, 21);
        sViewsWithIds.put(R.id.tvSiteName, 22);
    }

    public ActivityRealNameDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ActivityRealNameDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (Button) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (FrameLayout) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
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
