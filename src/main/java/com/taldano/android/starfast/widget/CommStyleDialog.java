/*
 * Shows a centered dialog with a title, a message, an optional extra line and up to four text
 * buttons, all configured through chained setters before it is shown. The setters only store
 * fields. onViewCreated reads them once to fill the bound layout, and onStart sizes the window and
 * applies the cancelable flag. Clicks on any button come back to the single onClick, which runs
 * the matching listener and, for the first three buttons, dismisses. The instance is retained
 * across configuration changes, so the stored texts and listeners survive a rotation.
 */
package com.taldano.android.starfast.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.DialogCommStyleBinding;

public class CommStyleDialog extends AppCompatDialogFragment implements View.OnClickListener {

    private DialogCommStyleBinding binding;

    private String title;
    private String message;
    /**
     * 额外提示信息
     */
    private String extraText;
    private String button1Text;
    private String button2Text;
    private String button3Text;
    private String button4Text;
    private View.OnClickListener button1Listener;
    private View.OnClickListener button2Listener;
    private View.OnClickListener button3Listener;
    private View.OnClickListener button4Listener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Zero means no custom colour: onViewCreated keeps the layout's colour for the extra line
     * unless a non-zero value was set.
     */
    private int textColor = 0;
    /**
     * 13 works as the default marker. Only a different value is applied to the extra line, so
     * passing 13 keeps whatever size the layout declares.
     */
    private int textSize = 13;
    /**
     * Read in onStart, where it controls both back-press cancelling and cancelling by touching
     * outside the dialog.
     */
    private boolean cancelable = false;

    /**
     * Both values are plain fields read later: cancelable in onStart and the listener in
     * onDismiss, so this should be called before show.
     */
    public CommStyleDialog setCancelableAndDismissListener(boolean cancelable, DialogInterface.OnDismissListener onDismissListener) {
        this.cancelable = cancelable;
        this.dismissListener = onDismissListener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The caller's listener runs after the fragment's own dismiss handling, and only if one
        // was given.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public static CommStyleDialog newInstance() {
        return new CommStyleDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Texts and listeners live only in fields and are never written to the bundle, so the
        // fragment object itself is kept across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams lp = window.getAttributes();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // Uses the activity's display metrics, which requires the fragment to be attached.
                // Width is 85% of the screen: on a 1080-pixel-wide display lp.width becomes 918,
                // and the height follows the content.
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                lp.width = (int) (displayMetrics.widthPixels * .85f);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
                window.setWindowAnimations(R.style.Animation_AppCompat_Dialog);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. The dialog window, sized in onStart, holds the root view.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_comm_style, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Each button is shown only when its text is non-empty. A null or empty text hides it, so
        // a listener set without text can never be reached.
        if (!TextUtils.isEmpty(button1Text)) {
            binding.tvButton1.setVisibility(View.VISIBLE);
            binding.tvButton1.setText(button1Text);
            binding.tvButton1.setOnClickListener(this);
        } else {
            binding.tvButton1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(button3Text)) {
            binding.tvButton3.setVisibility(View.VISIBLE);
            binding.tvButton3.setText(button3Text);
            binding.tvButton3.setOnClickListener(this);
        } else {
            binding.tvButton3.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(button2Text)) {
            binding.tvButton2.setVisibility(View.VISIBLE);
            binding.tvButton2.setText(button2Text);
            binding.tvButton2.setOnClickListener(this);
        } else {
            binding.tvButton2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(button4Text)) {
            binding.tvButton4.setVisibility(View.VISIBLE);
            binding.tvButton4.setText(button4Text);
            binding.tvButton4.setOnClickListener(this);
        } else {
            binding.tvButton4.setVisibility(View.GONE);
        }
        // Title and message are set even when null, which leaves those views blank rather than
        // hidden.
        binding.tvTitle.setText(title);
        binding.tvMessage.setText(message);

        if (!TextUtils.isEmpty(extraText)) {
            binding.tvExtra.setVisibility(View.VISIBLE);
            binding.tvExtra.setText(extraText);
        } else {
            binding.tvExtra.setVisibility(View.GONE);
        }
        // The colour and size settings are applied to the extra line even when that line is
        // hidden.
        if (textColor != 0) {
            binding.tvExtra.setTextColor(textColor);
        }
        if (textSize != 13) {
            binding.tvExtra.setTextSize(textSize);
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity. A button with text but a null listener does
        // nothing and leaves the dialog open.
        if (v.equals(binding.tvButton1)) {
            if (button1Listener != null) {
                button1Listener.onClick(v);
                dismiss();
            }
        }
        if (v.equals(binding.tvButton2)) {
            if (button2Listener != null) {
                button2Listener.onClick(v);
                dismiss();
            }
        }
        if (v.equals(binding.tvButton3)) {
            if (button3Listener != null) {
                button3Listener.onClick(v);
                dismiss();
            }
        }
        // Unlike the first three, the fourth button never dismisses. Its listener has to close the
        // dialog itself if that is wanted.
        if (v.equals(binding.tvButton4)) {
            if (button4Listener != null) {
                button4Listener.onClick(v);
            }
        }
    }

    public CommStyleDialog setButton2(String btn2Text, View.OnClickListener listener) {
        this.button2Text = btn2Text;
        this.button2Listener = listener;
        return this;
    }

    public CommStyleDialog setButton3(String btn3Text, View.OnClickListener listener) {
        this.button3Text = btn3Text;
        this.button3Listener = listener;
        return this;
    }

    public CommStyleDialog setButton1(String btnText, View.OnClickListener listener) {
        this.button1Text = btnText;
        this.button1Listener = listener;
        return this;
    }

    public CommStyleDialog setButton4(String btn4Text, View.OnClickListener listener) {
        this.button4Text = btn4Text;
        this.button4Listener = listener;
        return this;
    }


    /**
     * Turns button 1 into a close button with a fixed label, replacing any earlier button 1 text
     * and listener.
     */
    public CommStyleDialog setKnownButton() {
        button1Text = "知道了";
        return setButton1("知道了", this::onKnownClick);
    }

    private void onKnownClick(View view) {
        dismiss();
    }

    /**
     * Does the same for button 2, but with text chosen by the caller. Its listener only dismisses.
     */
    public CommStyleDialog setButton2TextDismiss(String btnText) {
        this.button2Text = btnText;
        return setButton2(btnText, this::onButton2Click);
    }

    private void onButton2Click(View view) {
        dismiss();
    }


    public CommStyleDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommStyleDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommStyleDialog setExtraText(String extraText) {
        this.extraText = extraText;
        return this;
    }

    public CommStyleDialog setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public CommStyleDialog setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /**
     * Returns early when this instance is already added, so repeated calls while it is shown do
     * not add it twice. The class name is used as the fragment tag.
     */
    public void show(FragmentManager fm) {
        if (isAdded()) {
            return;
        }
        super.show(fm, this.getClass().getName());
    }

}
