package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.tabs.TabLayout;
import com.ixvoro.android.zview.camera.CameraView;
import com.taldano.android.starfast.R;

public class OutBoundPhotoBindingImpl extends OutBoundPhotoBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cameraView, 1);
        sViewsWithIds.put(R.id.captureButton, 2);
        sViewsWithIds.put(R.id.failCount, 3);
        sViewsWithIds.put(R.id.failEntry, 4);
        sViewsWithIds.put(R.id.failImage, 5);
        sViewsWithIds.put(R.id.firstTab, 6);
        sViewsWithIds.put(R.id.modeIcon, 7);
        sViewsWithIds.put(R.id.modeSwitch, 8);
        sViewsWithIds.put(R.id.modeText, 9);
        sViewsWithIds.put(R.id.relatedLayout, 10);
        sViewsWithIds.put(R.id.relatedText, 11);
        sViewsWithIds.put(R.id.resultBillCode, 12);
        sViewsWithIds.put(R.id.resultCard, 13);
        sViewsWithIds.put(R.id.resultExpress, 14);
        sViewsWithIds.put(R.id.resultImage, 15);
        sViewsWithIds.put(R.id.secondTab, 16);
        sViewsWithIds.put(R.id.toolbar, 17);
    }

    public OutBoundPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private OutBoundPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CameraView) bindings[1]
            , (Button) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[14]
            , (ImageView) bindings[15]
            , (TextView) bindings[16]
            , (Toolbar) bindings[17]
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
