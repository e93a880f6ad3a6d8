package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import com.taldano.android.starfast.R;

public class FragmentRealNameBindingImpl extends FragmentRealNameBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnConfirm, 1);
        sViewsWithIds.put(R.id.btnWait, 2);
        sViewsWithIds.put(R.id.consHold, 3);
        sViewsWithIds.put(R.id.deletePhotoHold, 4);
        sViewsWithIds.put(R.id.ivBackPhoto, 5);
        sViewsWithIds.put(R.id.ivBackSample, 6);
        sViewsWithIds.put(R.id.ivFontPhoto, 7);
        sViewsWithIds.put(R.id.ivFontSample, 8);
        sViewsWithIds.put(R.id.ivHoldPhoto, 9);
        sViewsWithIds.put(R.id.ivHoldSample, 10);
        sViewsWithIds.put(R.id.linBottom, 11);
        sViewsWithIds.put(R.id.llReTakePhotoHold, 12);
        sViewsWithIds.put(R.id.reTakePhotoBack, 13);
        sViewsWithIds.put(R.id.reTakePhotoFont, 14);
        sViewsWithIds.put(R.id.tvBackLabel, 15);
        sViewsWithIds.put(R.id.tvBackReupload, 16);
        sViewsWithIds.put(R.id.tvCanEmpty, 17);
        sViewsWithIds.put(R.id.tvCertificateFailInfo, 18);
        sViewsWithIds.put(R.id.tvFontLabel, 19);
        sViewsWithIds.put(R.id.tvFontReupload, 20);
        sViewsWithIds.put(R.id.tvHoldLabel, 21);
        sViewsWithIds.put(R.id.tvHoldReupload, 22);
        sViewsWithIds.put(R.id.tvRealNameHint, 23);
        sViewsWithIds.put(R.id.tvTitleLabel, 24);
        sViewsWithIds.put(R.id.vLine, 25);
    }

    public FragmentRealNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private FragmentRealNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (View) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (View) bindings[13]
            , (View) bindings[14]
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
            , (View) bindings[25]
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
