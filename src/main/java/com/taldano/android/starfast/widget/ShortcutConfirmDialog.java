/*
 * Shows a confirmation dialog with a title, an optional subtitle, body text and confirm and cancel
 * buttons, and reports the user's choice to a ShortcutConfirmCallback. Callers build it with
 * newInstance, chain setConfirmText and setListener, then call display. The texts are held in
 * plain fields. They are written to the saved-state bundle and read back in onCreate, so they
 * survive recreation. The callback itself is not saved, so a recreated dialog that had a callback
 * closes itself. A click on either button notifies the callback, if there is one, and then
 * dismisses the dialog.
 */
package com.taldano.android.starfast.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.ui.base.fragment.BaseDialogFragment;

import kotlin.Unit;

public class ShortcutConfirmDialog extends BaseDialogFragment {

    /**
     * Sets the fields directly rather than through fragment arguments, so only onSaveInstanceState
     * carries them across recreation. A null or empty subTitle hides the subtitle view.
     */
    public static ShortcutConfirmDialog newInstance(String title, String subTitle, String content) {
        ShortcutConfirmDialog dialog = new ShortcutConfirmDialog();
        dialog.title = title;
        dialog.subTitle = subTitle;
        dialog.content = content;
        return dialog;
    }

    /**
     * Fragments need a public no-argument constructor to be re-created. Setting the style here
     * gives recreated instances the same look.
     */
    public ShortcutConfirmDialog() {
        setStyle(STYLE_NO_TITLE, R.style.AnimateDialog);
    }

    private String title;
    private String subTitle;
    private String content;
    /**
     * For confirmText and cancelText, null means the button keeps the label from the layout.
     */
    private String confirmText;
    private String cancelText;

    private static final String KEY_TITLE = "title";
    private static final String KEY_SUB_TITLE = "subTitle";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_CONFIRM_TEXT = "confirmText";
    private static final String KEY_CANCEL_TEXT = "cancelText";
    /**
     * Stores whether a callback was set. This lets onCreate tell a restored dialog that lost its
     * callback from one that never had one.
     */
    private static final String KEY_HAS_LISTENER = "hasListener";

    public ShortcutConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means first creation, and the fields already hold what newInstance and the
        // setters put there.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            subTitle = savedInstanceState.getString(KEY_SUB_TITLE);
            content = savedInstanceState.getString(KEY_CONTENT);
            confirmText = savedInstanceState.getString(KEY_CONFIRM_TEXT);
            cancelText = savedInstanceState.getString(KEY_CANCEL_TEXT);
            // The callback cannot be restored; close rather than show buttons that do nothing.
            if (savedInstanceState.getBoolean(KEY_HAS_LISTENER) && listener == null)
                dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_SUB_TITLE, subTitle);
        outState.putString(KEY_CONTENT, content);
        outState.putString(KEY_CONFIRM_TEXT, confirmText);
        outState.putString(KEY_CANCEL_TEXT, cancelText);
        // Only whether a callback is present is stored, not the callback object.
        outState.putBoolean(KEY_HAS_LISTENER, listener != null);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_shortcut_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
        final TextView tvSubTitle = view.findViewById(R.id.tvSubTitle);
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the subtitle.
        // Title and content are set even when they are null.
        if (TextUtils.isEmpty(subTitle))
            tvSubTitle.setVisibility(View.GONE);
        else
            tvSubTitle.setText(subTitle);
        ((TextView) view.findViewById(R.id.tvContent)).setText(content);

        final Button btnCancel = view.findViewById(R.id.btnCancel);
        if (cancelText != null)
            btnCancel.setText(cancelText);
        RxView.clicks(btnCancel).subscribe(this::onCancelClick);
        final Button btnConfirm = view.findViewById(R.id.btnConfirm);
        if (confirmText != null)
            btnConfirm.setText(confirmText);
        RxView.clicks(btnConfirm).subscribe(this::onConfirmClick);
    }

    private void onCancelClick(Unit unit) throws Exception {
        cancel();
    }

    private void onConfirmClick(Unit unit) throws Exception {
        confirm();
    }

    /**
     * The callback runs before dismiss. With no callback, the click only closes the dialog.
     */
    private void confirm() {
        if (listener != null) listener.onConfirm();
        dismiss();
    }

    private void cancel() {
        if (listener != null) listener.onCancel();
        dismiss();
    }


    /**
     * Not kept across recreation; see KEY_HAS_LISTENER.
     */
    private ShortcutConfirmCallback listener;

    public ShortcutConfirmDialog setListener(ShortcutConfirmCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the dialog under a fixed tag, so it can be looked up in the FragmentManager by that
     * name.
     */
    public void display(FragmentManager fm) {
        super.show(fm, "ShortcutConfirmDialog");
    }

    /**
     * Only onConfirm must be implemented. onCancel does nothing by default, so cancelling just
     * closes the dialog.
     */
    public static abstract class ShortcutConfirmCallback {
        public abstract void onConfirm();

        public void onCancel() {
        }

    }
}
