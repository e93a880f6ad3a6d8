/*
 * Shows a non-cancelable warning with body text, an optional highlighted line naming a word and a
 * keyword, and up to three buttons whose visibility depends on which listeners are set. Callers
 * chain setContent, setWarning and the listener setters, then call display. updateViews copies
 * these fields to the views once the binding exists. onStart sizes the window to 85% of the screen
 * width, centred, with a transparent background. Each button click goes only to its own listener,
 * so closing the dialog is left to those listeners.
 */
package com.taldano.android.starfast.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.taldano.android.starfast.databinding.DialogSiteLimitWarnBinding;

public class SiteLimitWarnDialog extends AppCompatDialogFragment
        implements View.OnClickListener {

    private DialogSiteLimitWarnBinding binding;
    /**
     * A null confirm or cancel listener hides that button. A null close listener leaves its button
     * visible, but its clicks do nothing.
     */
    private View.OnClickListener closeListener, confirmListener, cancelListener;
    private String content, invalidWord, keyword;

    public static SiteLimitWarnDialog newInstance() {
        return new SiteLimitWarnDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps these fields, including the listeners, across configuration
        // changes, since none of them is written to a bundle.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Applied here, once the dialog exists, so that neither back presses nor outside
            // touches close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams params = window.getAttributes();
                DisplayMetrics outMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                // For example, on a 1080-pixel-wide screen the window is 918 pixels wide, and the
                // height follows the content.
                params.width = (int) (outMetrics.widthPixels * 0.85f);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
                window.setWindowAnimations(R.style.Animation_AppCompat_Dialog);
            }
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the window's size is set later in onStart.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_site_limit_warn, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.btnClose.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        // Fields set before the view existed are applied here. updateViews returns early while
        // binding is still null.
        updateViews();
    }

    private void updateViews() {
        if (binding == null) return;
        boolean isConfirm = confirmListener != null;
        boolean isCancel = cancelListener != null;
        binding.btnConfirm.setVisibility(isConfirm ? View.VISIBLE : View.GONE);
        binding.btnCancel.setVisibility(isCancel ? View.VISIBLE : View.GONE);
        // Without a confirm or cancel listener, the close button is the only action and gets the
        // other label.
        binding.btnClose.setText((isConfirm || isCancel) ? "取消" : "知道了");
        binding.tvContent.setText(content);

        // The warning line is set only when both parts are given; otherwise tvWarning keeps the
        // layout's text. For example, word "AB" and keyword "XY" give a 13-character string, and
        // the colour covers 0 to 2 and 6 to 8.
        if (invalidWord != null && keyword != null) {
            SpannableStringBuilder style = new SpannableStringBuilder(String.format("%s不可包含%s等关键字。", invalidWord, keyword));
            style.setSpan(new ForegroundColorSpan(
                    getResources().getColor(R.color.c_f15a4a)),
                    0, invalidWord.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // the keyword is followed by a 5-character suffix
            style.setSpan(new ForegroundColorSpan(
                    getResources().getColor(R.color.c_f15a4a)),
                    style.length() - keyword.length() - 5, style.length() - 5
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvWarning.setText(style);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.btnClose) && closeListener != null)
            closeListener.onClick(v);
        if (v.equals(binding.btnConfirm) && confirmListener != null)
            confirmListener.onClick(v);
        if (v.equals(binding.btnCancel) && cancelListener != null)
            cancelListener.onClick(v);
    }

    /**
     * The listener setters and setContent take effect when the view is created. Changes made after
     * that do not reach the views, since updateViews runs only from onViewCreated.
     */
    public SiteLimitWarnDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public SiteLimitWarnDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Unlike the other setters, this one returns nothing, so it cannot be chained.
     */
    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public SiteLimitWarnDialog setWarning(String word, String keyword) {
        this.invalidWord = word;
        this.keyword = keyword;
        return this;
    }

    public SiteLimitWarnDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * isAdded stops a second show while this instance is already attached. The class name is used
     * as the tag.
     */
    public void display(FragmentManager fm) {
        if (isAdded()) return;
        super.show(fm, getClass().getName());
    }

}
