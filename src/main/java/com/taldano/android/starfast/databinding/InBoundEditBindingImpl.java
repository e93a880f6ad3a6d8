/*
 * Binds the inbound edit screen's layout to fields. A static table maps each view id to a slot in
 * a 62-entry array, mapBindings fills that array from the inflated tree, and the private
 * constructor hands the slots, cast to their view types, to the superclass. Two included layouts
 * become child bindings: a toolbar in the root and a virtual-tag layout inside slot 1. This class
 * invalidates, queries, gives its lifecycle owner to and executes those children along with
 * itself. No variables are bound; a long of dirty bits, guarded by synchronized(this), only
 * records whether a rebind is pending.
 */
package com.taldano.android.starfast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldano.android.starfast.R;

public class InBoundEditBindingImpl extends InBoundEditBinding {

    /**
     * Says which layouts are included in which view; mapBindings reads it so each included root
     * lands in its slot as a binding rather than as a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; slots 4 to 61 come from here, while 0 to 3
     * are the root, the tag container and the two includes.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root view from slot 0, held here privately; its mapping tag is cleared in the constructor.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Child binding for the included toolbar, taken from slot 2; its invalidation, pending state,
     * lifecycle owner and execution follow this binding's.
     */
    private final ToolbarBinding toolbarBinding;
    static {
        // 62 is the size of the bindings array (slots 0 to 61); it must equal the count passed to
        // mapBindings and stay above the highest slot used below.
        sIncludes = new ViewDataBinding.IncludedLayouts(62);
        // The view in slot 0, the root, contains the include named toolbar, and that include's
        // binding is put in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
                new int[] {2}, 
                new int[] {R.layout.toolbar});
        // The view in slot 1 contains the view_virtual_tag include, whose binding goes in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"view_virtual_tag"},
                new int[] {3}, 
                new int[] {R.layout.view_virtual_tag});
        sViewsWithIds = new SparseIntArray();
        // Each put pairs a view id with its slot; adding a view needs an unused slot, a larger
        // array size here and in mapBindings, and a matching cast in the constructor.
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.tvBillCodeLabel, 5);
        sViewsWithIds.put(R.id.etBillCode, 6);
        sViewsWithIds.put(R.id.tvBillCodeHint, 7);
        sViewsWithIds.put(R.id.flexboxIntercept, 8);
        sViewsWithIds.put(R.id.llBasicInfo, 9);
        sViewsWithIds.put(R.id.tvExpressLabel, 10);
        sViewsWithIds.put(R.id.rlExpress, 11);
        sViewsWithIds.put(R.id.tvExpress, 12);
        sViewsWithIds.put(R.id.ivExpLogo, 13);
        sViewsWithIds.put(R.id.llCourier, 14);
        sViewsWithIds.put(R.id.tvCourier, 15);
        sViewsWithIds.put(R.id.tvReceiverPhoneLabel, 16);
        sViewsWithIds.put(R.id.etReceiverPhone, 17);
        sViewsWithIds.put(R.id.ivClearWhole, 18);
        sViewsWithIds.put(R.id.btnCall, 19);
        sViewsWithIds.put(R.id.btnOCR, 20);
        sViewsWithIds.put(R.id.btnSpeakPress, 21);
        sViewsWithIds.put(R.id.linSpeak, 22);
        sViewsWithIds.put(R.id.voicLine, 23);
        sViewsWithIds.put(R.id.tvTitle, 24);
        sViewsWithIds.put(R.id.linLastDianlian, 25);
        sViewsWithIds.put(R.id.tvLastDianlianLable, 26);
        sViewsWithIds.put(R.id.tvLastDianlianDate, 27);
        sViewsWithIds.put(R.id.tvDianlianState, 28);
        sViewsWithIds.put(R.id.ivOCRResult, 29);
        sViewsWithIds.put(R.id.etReceiver, 30);
        sViewsWithIds.put(R.id.btnReceiverInfo, 31);
        sViewsWithIds.put(R.id.vLineVirtual, 32);
        sViewsWithIds.put(R.id.cosVirtualNum, 33);
        sViewsWithIds.put(R.id.tvVirtualLabel, 34);
        sViewsWithIds.put(R.id.etVirtualNumCommon, 35);
        sViewsWithIds.put(R.id.ivClearVirtualNumCommon, 36);
        sViewsWithIds.put(R.id.etVirtualNum, 37);
        sViewsWithIds.put(R.id.ivClearVirtualNum, 38);
        sViewsWithIds.put(R.id.vLine, 39);
        sViewsWithIds.put(R.id.etVirtualSubNum, 40);
        sViewsWithIds.put(R.id.ivClearVirtualSub, 41);
        sViewsWithIds.put(R.id.btnVirtualCall, 42);
        sViewsWithIds.put(R.id.tvLastDianlianVirtualLabel, 43);
        sViewsWithIds.put(R.id.tvLastDianlianDateVirtual, 44);
        sViewsWithIds.put(R.id.tvDianlianStateVirtual, 45);
        sViewsWithIds.put(R.id.tvShelfName, 46);
        sViewsWithIds.put(R.id.tvShelfNumLabel, 47);
        sViewsWithIds.put(R.id.etShelfNum, 48);
        sViewsWithIds.put(R.id.clInboundPhoto, 49);
        sViewsWithIds.put(R.id.clTakePhotoTop, 50);
        sViewsWithIds.put(R.id.tvTakePhoto, 51);
        sViewsWithIds.put(R.id.clTakePhotoBottom, 52);
        sViewsWithIds.put(R.id.ivInboundPhoto, 53);
        sViewsWithIds.put(R.id.tvPhotoDelete, 54);
        sViewsWithIds.put(R.id.llCustomerTag, 55);
        sViewsWithIds.put(R.id.rlTagTitle, 56);
        sViewsWithIds.put(R.id.ivCustomerEdit, 57);
        sViewsWithIds.put(R.id.flexbox, 58);
        sViewsWithIds.put(R.id.btnDelete, 59);
        sViewsWithIds.put(R.id.btnInbound, 60);
        sViewsWithIds.put(R.id.btnOK, 61);
    }

    public InBoundEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once, filling the array from tags, ids and the include table, and
        // the private constructor then consumes that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view found at that slot; for example btnCall is put at slot 19 and
     * arrives as the first Button argument. The 1 is the local field count: one observed child
     * binding, the virtual tag, which onFieldChange handles as field 0.
     */
    private InBoundEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[59]
            , (android.widget.Button) bindings[60]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[61]
            , (android.widget.Button) bindings[31]
            , (android.widget.Button) bindings[21]
            , (android.widget.ImageView) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[52]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[30]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[48]
            , (android.widget.EditText) bindings[37]
            , (android.widget.EditText) bindings[35]
            , (android.widget.EditText) bindings[40]
            , (com.google.android.flexbox.FlexboxLayout) bindings[58]
            , (com.google.android.flexbox.FlexboxLayout) bindings[8]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[56]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[39]
            , (android.view.View) bindings[32]
            , (com.taldano.android.starfast.databinding.ViewVirtualTagBinding) bindings[3]
            , (com.selmerex.android.widget.recognize.widget.VoiceLineView) bindings[23]
            );
        // Clears the tag on the slot 1 container that mapBindings used to find it.
        this.clVirtualTag.setTag(null);
        this.toolbarBinding = (ToolbarBinding) bindings[2];
        // Marks the toolbar binding as contained in this one, so its rebind requests go through
        // this binding.
        this.setContainedBinding(this.toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // virtualTag is registered the same way; it must be non-null here because invalidateAll
        // and executeBindings dereference it.
        setContainedBinding(this.virtualTag);
        // Attaches this binding to root so it can be looked up from the view later.
        setRootTag(root);
        // Runs last, after both child fields are set, because it invalidates them; this schedules
        // the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        virtualTag.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (virtualTag.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        virtualTag.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVirtualTag((com.taldano.android.starfast.databinding.ViewVirtualTagBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 counts as a change of the whole tag binding: it sets bit 0x1 and returns true so a
     * rebind is requested. Other field ids return false and leave the flags alone.
     */
    private boolean onChangeVirtualTag(com.taldano.android.starfast.databinding.ViewVirtualTagBinding VirtualTag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(virtualTag);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
