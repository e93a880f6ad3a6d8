/*
 * Abstract base for the inbound list screen binding. It holds the eleven views its subclass finds
 * in the layout as public final fields, each set once in the constructor, so callers reach them
 * without looking them up by id.
 */
package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class InBoundListBinding extends ViewDataBinding {

    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final FloatingActionButton fabAdd;
    @NonNull
    public final RelativeLayout llSendSms;
    /**
     * Filled from the view whose id is rbSelectAll, typed as CheckBox.
     */
    @NonNull
    public final CheckBox selectAllBox;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Root of the layout; the subclass passes slot 0 here and then clears its tag.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvManage;
    @NonNull
    public final TextView tvNotifyContent;
    @NonNull
    public final TextView tvShouldSend;
    /**
     * Argument order must match the subclass's casts. _localFieldCount is the number of observed
     * fields handed to ViewDataBinding; InBoundListBindingImpl passes 0.
     */
    protected InBoundListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSubmit
        , FloatingActionButton fabAdd
        , RelativeLayout llSendSms
        , CheckBox selectAllBox
        , RecyclerView recyclerView
        , LinearLayout rootLayout
        , TabLayout tabs
        , TextView tvCount
        , TextView tvManage
        , TextView tvNotifyContent
        , TextView tvShouldSend
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.fabAdd = fabAdd;
        this.llSendSms = llSendSms;
        this.selectAllBox = selectAllBox;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.tabs = tabs;
        this.tvCount = tvCount;
        this.tvManage = tvManage;
        this.tvNotifyContent = tvNotifyContent;
        this.tvShouldSend = tvShouldSend;
    }
}
