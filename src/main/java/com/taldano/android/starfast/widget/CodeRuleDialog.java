/*
 * Shows a bottom-anchored dialog listing every CodeRule returned by CodeRuleDao2. Tapping a row
 * passes that rule to the click listener and, by default, dismisses the dialog. The add button
 * opens the rule management screen through the router. While the dialog is showing, an RxBus
 * subscription to Notify events reloads the list and calls the refresh listener. Dismiss disposes
 * that subscription, and onStart recreates it when the dialog is shown again. The setters return
 * the dialog so they can be chained before show.
 */
package com.taldano.android.starfast.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.greendao.entity.CodeRule;
import com.taldano.android.starfast.base.greendao.helper.CodeRuleDao2;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.databinding.CodeRuleDialogBinding;
import com.taldano.android.starfast.databinding.CodeRuleDialogItemBinding;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class CodeRuleDialog extends AlertDialog {

    /**
     * Inflated in onCreate straight into the window's decor view.
     */
    private CodeRuleDialogBinding binding;
    /**
     * Live only between show and dismiss; a disposed subscription tells onStart to subscribe
     * again.
     */
    private Disposable subscription;
    private OnRuleClickListener clickListener;
    private OnRefreshListener refreshListener;

    /**
     * Loaded in the constructor so the adapter can be filled as soon as onCreate runs.
     */
    private List<CodeRule> rules;

    private BindingAdapter<CodeRuleDialogItemBinding> adapter;

    /**
     * Read only in onCreate, so it takes effect only if set before the dialog is first shown.
     */
    private boolean hideAddButton = false;
    /**
     * When true, a row tap closes the dialog after the listener has run.
     */
    private boolean dismissOnClick = true;

    public CodeRuleDialog(Context context) {
        super(context);

        adapter = new BindingAdapter<CodeRuleDialogItemBinding>(R.layout.code_rule_dialog_item) {
            @Override
            public void onBindView(CodeRuleDialogItemBinding binding, int position) {
                // The cast assumes the adapter holds only CodeRule items, which holds because
                // setData only ever receives rules.
                CodeRule rule = (CodeRule) getItem(position);
                binding.nameText.setText(rule.name);
                // Puts the rule's key on the row's name view as its tag.
                binding.nameText.setTag(rule.key);
                binding.nameText.setTextColor(CodeRuleDialog.this.getContext().getResources().getColor(R.color.colorPrimary));
            }

            @Override
            public void onItemClick(CodeRuleDialogItemBinding binding, int position) {
                CodeRule rule = (CodeRule) getItem(position);
                // Without a click listener, a tap does nothing, and the dialog stays open whatever
                // dismissOnClick says.
                if (clickListener != null) {
                    clickListener.onClick(rule);

                    if (dismissOnClick)
                        dismiss();
                }
            }
        };

        rules = CodeRuleDao2.getAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window is set to full width, bottom gravity, no padding and a transparent background
        // before content is inflated into it.
        configureWindow();

        // Passing the decor view with attach true adds the layout to the window, so no
        // setContentView call is made.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.code_rule_dialog, (ViewGroup) getWindow().getDecorView(), true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(getContext(), 1.0F)));
        binding.recyclerView.setAdapter(adapter);

        adapter.setData(false, rules);

        if (hideAddButton)
            binding.addButton.setVisibility(View.GONE);

        binding.addButton.setOnClickListener(CodeRuleDialog::onManageClicked);

        // Any Notify event triggers a reload; the event's contents are not read.
        subscription = RxBus.getInstance().toObservable(EventHolders.Notify.class)
                .subscribe(this::onRuleChanged);
    }

    /**
     * Static because navigation uses no dialog state; the dialog stays open underneath the opened
     * screen.
     */
    private static void onManageClicked(View v) {
        Router.build("/my/setting/rulemanage/CodeRuleManageActivity").navigate();
    }

    /**
     * Replaces the whole list from the DAO rather than patching it, so edits made on the
     * management screen show up.
     */
    private void onRuleChanged(EventHolders.Notify notify) throws Exception {
        rules = CodeRuleDao2.getAll();
        adapter.setData(false, rules);

        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first show, onCreate has just subscribed and the subscription is not disposed, so
        // nothing is added. After a dismiss and a later show, the subscription is disposed and is
        // recreated here, which avoids duplicate subscribers.
        if (subscription != null && subscription.isDisposed()) {
            subscription = RxBus.getInstance().toObservable(EventHolders.Notify.class)
                    .subscribe(this::onRuleChanged);
        }
    }

    @Override
    public void dismiss() {
        // Disposed before the base dismiss so no event reloads the adapter once the dialog is
        // closing.
        if (subscription != null) {
            subscription.dispose();
        }
        super.dismiss();
    }

    /**
     * Must be called before a tap happens.
     */
    public CodeRuleDialog setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
        return this;
    }

    public CodeRuleDialog setOnRuleClickListener(OnRuleClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public CodeRuleDialog setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    private void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_animate);
            // Changes are made to the window's own attributes object and written back with
            // setAttributes to take effect.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    public interface OnRuleClickListener {
        void onClick(CodeRule rule);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
