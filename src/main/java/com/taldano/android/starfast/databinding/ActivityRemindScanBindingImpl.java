package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ixvoro.android.zview.camera.CameraView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.widget.scan.LaiquScanLine;
import com.selmerex.android.widget.recognize.widget.VoiceLineView;

public class ActivityRemindScanBindingImpl extends ActivityRemindScanBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnFinish, 1);
        sViewsWithIds.put(R.id.btnInputPhone, 2);
        sViewsWithIds.put(R.id.cameraView, 3);
        sViewsWithIds.put(R.id.cbAutoOcr, 4);
        sViewsWithIds.put(R.id.ivScanIcon, 5);
        sViewsWithIds.put(R.id.ivVoice, 6);
        sViewsWithIds.put(R.id.layoutBillInfo, 7);
        sViewsWithIds.put(R.id.layoutPhoneScan, 8);
        sViewsWithIds.put(R.id.layoutPhoneTools, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.scanBorder, 11);
        sViewsWithIds.put(R.id.scanLineView, 12);
        sViewsWithIds.put(R.id.topBar, 13);
        sViewsWithIds.put(R.id.tvBillCode, 14);
        sViewsWithIds.put(R.id.tvBluetoothStatus, 15);
        sViewsWithIds.put(R.id.tvCameraClosed, 16);
        sViewsWithIds.put(R.id.tvExpressName, 17);
        sViewsWithIds.put(R.id.tvScanCount, 18);
        sViewsWithIds.put(R.id.tvScanError, 19);
        sViewsWithIds.put(R.id.tvScanHint, 20);
        sViewsWithIds.put(R.id.tvVoiceHint, 21);
        sViewsWithIds.put(R.id.voiceWaveView, 22);
    }

    public ActivityRemindScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ActivityRemindScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (CameraView) bindings[3]
            , (CheckBox) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (RecyclerView) bindings[10]
            , (View) bindings[11]
            , (LaiquScanLine) bindings[12]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (VoiceLineView) bindings[22]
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
