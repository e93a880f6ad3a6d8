package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import com.ixvoro.android.zview.camera.CameraView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.widget.scan.LaiquScanLine;

public class CameraCertificateBindingImpl extends CameraCertificateBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.UILandscape, 1);
        sViewsWithIds.put(R.id.UIPortrait, 2);
        sViewsWithIds.put(R.id.btnTakePhoto, 3);
        sViewsWithIds.put(R.id.cameraView, 4);
        sViewsWithIds.put(R.id.captureLine, 5);
        sViewsWithIds.put(R.id.clController, 6);
        sViewsWithIds.put(R.id.clPreview, 7);
        sViewsWithIds.put(R.id.clPreviewCenter, 8);
        sViewsWithIds.put(R.id.ivBack, 9);
        sViewsWithIds.put(R.id.ivChangeCamera, 10);
        sViewsWithIds.put(R.id.ivIdBack, 11);
        sViewsWithIds.put(R.id.ivIdFront, 12);
        sViewsWithIds.put(R.id.ivLight, 13);
        sViewsWithIds.put(R.id.ivPreviewPhoto, 14);
        sViewsWithIds.put(R.id.ivSelectAlbum, 15);
        sViewsWithIds.put(R.id.toolbarPortrait, 16);
        sViewsWithIds.put(R.id.tvCancel, 17);
        sViewsWithIds.put(R.id.tvLandscapeHint, 18);
        sViewsWithIds.put(R.id.tvOk, 19);
        sViewsWithIds.put(R.id.tvPortraitHint, 20);
        sViewsWithIds.put(R.id.vBottom, 21);
    }

    public CameraCertificateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private CameraCertificateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (View) bindings[2]
            , (Button) bindings[3]
            , (CameraView) bindings[4]
            , (LaiquScanLine) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (Toolbar) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (View) bindings[21]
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
