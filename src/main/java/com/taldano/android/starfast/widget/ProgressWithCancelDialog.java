/*
 * Shows a progress view with a cancel button that neither the back key nor an outside touch can
 * close. onCreate inflates the layout straight into the window's decor view, and a cancel tap
 * notifies the CancelListener and then dismisses.
 */
package com.taldano.android.starfast.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ViewProgressWithCancelBinding;

/**
 * @desc 带取消按钮的进度框
 */

public class ProgressWithCancelDialog extends AlertDialog {

    private ViewProgressWithCancelBinding binding;

    private CancelListener cancelListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // attachToRoot is true, so the view is added to the decor view here and no setContentView
        // call is needed.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_progress_with_cancel,
                (ViewGroup)getWindow().getDecorView(),
                true);
        binding.cancel.setOnClickListener(this::onCancelClicked);
    }

    private void onCancelClicked(View view) {
        // With no listener a tap does nothing and the dialog stays open, because back and outside
        // touches are also disabled.
        if (null != cancelListener) {
            cancelListener.onCancel();
            dismiss();
        }
    }

    /**
     * Protected, so only classes in this package or subclasses can create the dialog.
     */
    protected ProgressWithCancelDialog(Context context, CancelListener cancelListener) {
        super(context);
        this.cancelListener = cancelListener;
    }

    public interface CancelListener {
        void onCancel();
    }
}
