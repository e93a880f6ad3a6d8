/*
 * Shows a confirm/cancel prompt with a title, an optional subtitle, content text and optional
 * bottom tips, using texts given to newInstance and to chained setters. Each button reports to an
 * optional ConfirmAction and then dismisses. After a recreation with saved state the dialog closes
 * itself, since none of its fields are saved to the bundle.
 */
package com.taldano.android.starfast.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.ui.base.fragment.BaseDialogFragment;

/**
 * @Description 操作确认确认框
 */
public class ConfirmDialog extends BaseDialogFragment {

    private String title;
    private String subtitle;
    private String content;
    private String cancelText;
    private String confirmText;
    private boolean showBottomTips;
    /**
     * Optional. When it is null, both buttons simply dismiss.
     */
    private ConfirmAction listener;

    /**
     * The texts go straight into fields rather than fragment arguments, which is why a recreated
     * dialog has nothing to show.
     */
    public static ConfirmDialog newInstance(String title, String subtitle, String content) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.title = title;
        dialog.subtitle = subtitle;
        dialog.content = content;
        return dialog;
    }

    public ConfirmDialog() {
        // Set in the constructor so the style is in place before the dialog is built: no title
        // bar, plus the animated dialog style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AnimateDialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The texts and the callback cannot be restored; close rather than show buttons that do nothing.
        if (savedInstanceState != null)
            dismiss();
    }

    public ConfirmDialog setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    public ConfirmDialog setShowBottomTips(boolean isShow) {
        this.showBottomTips = isShow;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleView = view.findViewById(R.id.tvTitle);
        View redLin = view.findViewById(R.id.vRedLine);
        LinearLayout linBottomTips = view.findViewById(R.id.linBottomTips);
        titleView.setText(title);
        // The title and the red line under it are shown or hidden together. A null or empty title
        // hides both.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            redLin.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            redLin.setVisibility(View.VISIBLE);
        }

        TextView tvSubTitle = view.findViewById(R.id.tvSubTitle);
        // A non-empty subtitle gets its text, but its visibility is left as the layout declares
        // it.
        if (TextUtils.isEmpty(subtitle)) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setText(subtitle);
        }
        linBottomTips.setVisibility(showBottomTips ? View.VISIBLE : View.GONE);

        TextView contentView = view.findViewById(R.id.tvContent);
        contentView.setText(content);

        Button btnCancel = view.findViewById(R.id.btnCancel);
        // A null text keeps the button label from the layout.
        if (cancelText != null) {
            btnCancel.setText(cancelText);
        }
        // RxView emits a Unit on each click. The method references pass it on to the notify
        // methods.
        com.jakewharton.rxbinding3.view.RxView.clicks(btnCancel).subscribe(this::onCancelClick);

        Button btnConfirm = view.findViewById(R.id.btnConfirm);
        if (confirmText != null) {
            btnConfirm.setText(confirmText);
        }
        com.jakewharton.rxbinding3.view.RxView.clicks(btnConfirm).subscribe(this::onConfirmClick);
    }

    private void onCancelClick(kotlin.Unit unit) throws Exception {
        notifyCancelled();
    }

    private void onConfirmClick(kotlin.Unit unit) throws Exception {
        notifyConfirmed();
    }

    /**
     * The listener runs first, and then the dialog dismisses whether or not a listener is set.
     */
    private void notifyConfirmed() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    private void notifyCancelled() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public ConfirmDialog setListener(ConfirmAction listener) {
        this.listener = listener;
        return this;
    }

    public void show(FragmentManager fm) {
        // Uses the same fixed tag on every show.
        super.show(fm, "ShortcutConfirmDialog");
    }

    /**
     * Only onConfirm has to be implemented. onCancel does nothing unless it is overridden.
     */
    public static abstract class ConfirmAction {
        public abstract void onConfirm();

        public void onCancel() {
        }
    }
}
