/*
 * Binds the inbound scan screen layout to typed references for 52 views keyed by id, plus two
 * private root containers. The public constructor has mapBindings fill a 54-slot array from the
 * inflated tree. The private constructor passes slots 2 to 53 to the base class in its parameter
 * order and keeps slots 0 and 1. It then tags the root with this binding and requests a first
 * pass. With no variables, observable fields or includes, each pass only clears the dirty flag.
 */
package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldano.android.starfast.R;

public class InBoundScanV2BindingImpl extends InBoundScanV2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No include layouts exist, so mapBindings builds no nested bindings.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 and 1 are not keyed here
        // because they hold the two root containers.
        sViewsWithIds = new SparseIntArray();
        // For example, vScanMock is found by id, stored at slot 2 and later passed to the base
        // constructor as a plain View.
        sViewsWithIds.put(R.id.vScanMock, 2);
        sViewsWithIds.put(R.id.cameraView, 3);
        sViewsWithIds.put(R.id.llUIView, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.llExpressInfo, 6);
        sViewsWithIds.put(R.id.tvExpressName, 7);
        sViewsWithIds.put(R.id.tvBillCode, 8);
        sViewsWithIds.put(R.id.llShelfInfo, 9);
        sViewsWithIds.put(R.id.tvShelfName, 10);
        sViewsWithIds.put(R.id.tvShelfNum, 11);
        sViewsWithIds.put(R.id.ivShelfArrow, 12);
        sViewsWithIds.put(R.id.ivDelete, 13);
        sViewsWithIds.put(R.id.vEmptyLayer, 14);
        sViewsWithIds.put(R.id.llScanBorder, 15);
        sViewsWithIds.put(R.id.tvLaiSaoPlaceHolder, 16);
        sViewsWithIds.put(R.id.captureLine, 17);
        sViewsWithIds.put(R.id.clOCRLayer, 18);
        sViewsWithIds.put(R.id.llOCRScanBorder, 19);
        sViewsWithIds.put(R.id.captureLineOCR, 20);
        sViewsWithIds.put(R.id.llOCROption, 21);
        sViewsWithIds.put(R.id.cbOCRDefault, 22);
        sViewsWithIds.put(R.id.tvManualAdd, 23);
        sViewsWithIds.put(R.id.flManualAdd, 24);
        sViewsWithIds.put(R.id.rlManualAdd, 25);
        sViewsWithIds.put(R.id.text1, 26);
        sViewsWithIds.put(R.id.linSpeak, 27);
        sViewsWithIds.put(R.id.voicLine, 28);
        sViewsWithIds.put(R.id.ivPressIcon, 29);
        sViewsWithIds.put(R.id.btnSpeak, 30);
        sViewsWithIds.put(R.id.vSpace, 31);
        sViewsWithIds.put(R.id.rlScanResult, 32);
        sViewsWithIds.put(R.id.tvAutoTakePhoto, 33);
        sViewsWithIds.put(R.id.llFixedPhone, 34);
        sViewsWithIds.put(R.id.tvFixedPhone, 35);
        sViewsWithIds.put(R.id.vResultPlaceHolderBottom, 36);
        sViewsWithIds.put(R.id.llScanHint, 37);
        sViewsWithIds.put(R.id.tvScanHint, 38);
        sViewsWithIds.put(R.id.ivScanIcon, 39);
        sViewsWithIds.put(R.id.tvCaptureTip, 40);
        sViewsWithIds.put(R.id.vBottom, 41);
        sViewsWithIds.put(R.id.llPrintResult, 42);
        sViewsWithIds.put(R.id.tvPrintResult, 43);
        sViewsWithIds.put(R.id.tvReprint, 44);
        sViewsWithIds.put(R.id.llCount, 45);
        sViewsWithIds.put(R.id.llSelectExp, 46);
        sViewsWithIds.put(R.id.ivExpLogo, 47);
        sViewsWithIds.put(R.id.vDivider, 48);
        sViewsWithIds.put(R.id.tvCount, 49);
        sViewsWithIds.put(R.id.llBlueTooth, 50);
        sViewsWithIds.put(R.id.tvConnected, 51);
        sViewsWithIds.put(R.id.tvBluetooth, 52);
        // btnOk at slot 53 is the highest index, so the array count of 54 below is this index plus
        // one; adding a view needs a new index and a larger count.
        sViewsWithIds.put(R.id.btnOk, 53);
    }
    /**
     * Outer root, taken from slot 0.
     */
    @NonNull
    private final android.widget.FrameLayout flRoot;
    /**
     * Inner container, taken from slot 1.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout clRoot;

    public InBoundScanV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once, putting each view found by id at its slot; 54 must
        // exceed every index used in the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    private InBoundScanV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: btnOk from slot
        // 53 comes first and the VoiceLineView from slot 28 last. A wrong index fails the cast or
        // binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[53]
            , (android.widget.TextView) bindings[30]
            , (com.ixvoro.android.zview.camera.CameraView) bindings[3]
            , (com.taldano.android.starfast.widget.scan.LaiquScanLine) bindings[17]
            , (com.taldano.android.starfast.widget.scan.LaiquScanLine) bindings[20]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[26]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[35]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[41]
            , (android.view.View) bindings[48]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[31]
            , (com.selmerex.android.widget.recognize.widget.VoiceLineView) bindings[28]
            );
        this.flRoot = (android.widget.FrameLayout) bindings[0];
        // Clears the tags mapBindings used to find the two roots.
        this.flRoot.setTag(null);
        this.clRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.clRoot.setTag(null);
        // Stores this binding as the root's tag so it can be looked up from the root view.
        setRootTag(root);
        // Replaces the all-ones starting flag with 1 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks work pending; 1 is the only bit used, since there are no
                // variables.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flag; it is read
            // under the same lock that invalidateAll writes it with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so nothing is stored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
