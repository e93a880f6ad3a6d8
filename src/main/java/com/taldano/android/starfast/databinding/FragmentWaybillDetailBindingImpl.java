package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class FragmentWaybillDetailBindingImpl extends FragmentWaybillDetailBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.taldano.android.starfast.R.id.A, 1);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.B, 2);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.D, 3);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.E, 4);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.F, 5);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.H, 6);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.K, 7);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.L, 8);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.M, 9);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.N, 10);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.O, 11);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.P, 12);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.Q, 13);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.R, 14);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.S, 15);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.T, 16);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.U, 17);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.a, 18);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.b, 19);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.c, 20);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.d, 21);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.e, 22);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.f, 23);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.g, 24);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.h, 25);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.i, 26);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.j, 27);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.k, 28);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.l, 29);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.m, 30);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.n, 31);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.o, 32);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.p, 33);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.q, 34);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.r, 35);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.s, 36);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.t, 37);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.v, 38);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.w, 39);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.x, 40);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.y, 41);
        sViewsWithIds.put(com.taldano.android.starfast.R.id.z, 42);
    }

    public FragmentWaybillDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    private FragmentWaybillDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (ImageView) bindings[18]
            , (TextView) bindings[19]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[21]
            , (TabLayout) bindings[22]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[30]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[32]
            , (LinearLayout) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[35]
            , (TextView) bindings[36]
            , (TextView) bindings[37]
            , (TextView) bindings[38]
            , (TextView) bindings[39]
            , (TextView) bindings[40]
            , (TextView) bindings[41]
            , (TextView) bindings[42]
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
