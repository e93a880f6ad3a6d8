package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.tabs.TabLayout;
import com.taldano.android.starfast.R;

public class FragmentWaybillDetailBindingImpl extends FragmentWaybillDetailBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.A, 1);
        sViewsWithIds.put(R.id.B, 2);
        sViewsWithIds.put(R.id.D, 3);
        sViewsWithIds.put(R.id.E, 4);
        sViewsWithIds.put(R.id.F, 5);
        sViewsWithIds.put(R.id.H, 6);
        sViewsWithIds.put(R.id.K, 7);
        sViewsWithIds.put(R.id.L, 8);
        sViewsWithIds.put(R.id.M, 9);
        sViewsWithIds.put(R.id.N, 10);
        sViewsWithIds.put(R.id.O, 11);
        sViewsWithIds.put(R.id.P, 12);
        sViewsWithIds.put(R.id.Q, 13);
        sViewsWithIds.put(R.id.S, 14);
        sViewsWithIds.put(R.id.T, 15);
        sViewsWithIds.put(R.id.U, 16);
        sViewsWithIds.put(R.id.a, 17);
        sViewsWithIds.put(R.id.b, 18);
        sViewsWithIds.put(R.id.c, 19);
        sViewsWithIds.put(R.id.d, 20);
        sViewsWithIds.put(R.id.e, 21);
        sViewsWithIds.put(R.id.f, 22);
        sViewsWithIds.put(R.id.g, 23);
        sViewsWithIds.put(R.id.h, 24);
        sViewsWithIds.put(R.id.i, 25);
        sViewsWithIds.put(R.id.j, 26);
        sViewsWithIds.put(R.id.k, 27);
        sViewsWithIds.put(R.id.l, 28);
        sViewsWithIds.put(R.id.m, 29);
        sViewsWithIds.put(R.id.n, 30);
        sViewsWithIds.put(R.id.o, 31);
        sViewsWithIds.put(R.id.p, 32);
        sViewsWithIds.put(R.id.q, 33);
        sViewsWithIds.put(R.id.r, 34);
        sViewsWithIds.put(R.id.s, 35);
        sViewsWithIds.put(R.id.t, 36);
        sViewsWithIds.put(R.id.v, 37);
        sViewsWithIds.put(R.id.w, 38);
        sViewsWithIds.put(R.id.x, 39);
        sViewsWithIds.put(R.id.y, 40);
        sViewsWithIds.put(R.id.z, 41);
    }

    public FragmentWaybillDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }

    private FragmentWaybillDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (View) bindings[6]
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
            , (View) bindings[17]
            , (View) bindings[18]
            , (View) bindings[19]
            , (View) bindings[20]
            , (TabLayout) bindings[21]
            , (View) bindings[22]
            , (View) bindings[23]
            , (View) bindings[24]
            , (View) bindings[25]
            , (View) bindings[26]
            , (View) bindings[27]
            , (View) bindings[28]
            , (View) bindings[29]
            , (View) bindings[30]
            , (View) bindings[31]
            , (View) bindings[32]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[35]
            , (TextView) bindings[36]
            , (TextView) bindings[37]
            , (TextView) bindings[38]
            , (View) bindings[39]
            , (TextView) bindings[40]
            , (TextView) bindings[41]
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
