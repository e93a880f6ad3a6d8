/*
 * Wraps an inner AlertDialog, created in the constructor, and forwards show, cancel and dismiss to
 * it. Callers must set the BindingViewListener before calling setView. setView inflates the
 * layout, hands it to the inner dialog with the given spacing, and lets the listener wire up the
 * binding. notifyViewListener later reruns the listener with new data. On show, the inner window
 * is stretched to full width and placed at the chosen gravity, which is bottom by default.
 */
package com.taldano.android.starfast.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldano.android.starfast.R;

public class CustomViewDialog extends AlertDialog {

    protected BindingViewListener viewListener;
    protected AlertDialog dialog;
    protected ViewDataBinding binding;
    protected Context context;
    private int gravity;
    private boolean cancelable = true;

    public CustomViewDialog(Activity activity) {
        super(activity);
        this.context = activity;
        initDialog();
    }

    public CustomViewDialog(Activity activity, boolean cancelable) {
        super(activity);
        this.context = activity;
        this.cancelable = cancelable;
        initDialog();
    }

    /**
     * Builds the inner dialog once, using the cancelable flag from the constructor, and starts
     * gravity at bottom.
     */
    private void initDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).setCancelable(cancelable).create();
        }
        gravity = Gravity.BOTTOM;
    }

    public CustomViewDialog setView(int layoutRes, Integer tag, int spacingLeft, int spacingTop, int spacingRight,
            int spacingBottom) {
        // Without a listener nothing is inflated and binding stays null, so the listener setter
        // has to be called first.
        if (dialog != null && viewListener != null) {
            // The outer dialog's decor view serves only as the parent for layout params. The view
            // itself is attached to the inner dialog.
            binding = DataBindingUtil.inflate(getLayoutInflater(), layoutRes,
                    (ViewGroup) getWindow().getDecorView(), false);
            dialog.setView(binding.getRoot(), spacingLeft, spacingTop, spacingRight, spacingBottom);
            // The first call passes null data. The tag lets the listener tell which layout it
            // received.
            viewListener.setViewListener(binding, this, tag, null);
        }
        return this;
    }

    /**
     * 如果需要重新设置View，请调用此方法
     */
    public void notifyViewListener(int tag, Object data) {
        // Reuses the binding from setView, so setView must already have run with a listener set.
        viewListener.setViewListener(binding, this, tag, data);
    }

    public CustomViewDialog setBindingViewListener(BindingViewListener listener) {
        if (dialog != null) {
            this.viewListener = listener;
        }
        return this;
    }

    public CustomViewDialog setWindowAnimations(int resId) {
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(resId);
        }
        return this;
    }

    public CustomViewDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CustomViewDialog setDismissCallback(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    private void applyLayoutParams() {
        if (dialog == null) {
            return;
        }
        Window dialogWindow = dialog.getWindow();
        // Bottom placement gets a transparent window background; any other gravity keeps the
        // default background.
        if (gravity == Gravity.BOTTOM) {
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width and content height; at bottom gravity this gives a sheet that spans the
        // screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void show() {
        if (dialog != null) {
            dialog.show();
            // Layout params are applied right after show, once the inner dialog's window is on
            // screen.
            applyLayoutParams();
        }
    }

    @Override
    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface BindingViewListener {
        void setViewListener(ViewDataBinding binding, CustomViewDialog dialog, Integer tag, Object data);
    }
}
