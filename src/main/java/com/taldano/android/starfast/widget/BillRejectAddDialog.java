/*
 * A bottom-docked form for entering a bill number and a reason for an abnormal outbound. The
 * dialog only wires the views; a RejectAddCallback receives the binding, first through onViewBound
 * and then with the dialog on each confirm, cancel or reason tap. The callback validates the input
 * and closes the dialog, because the dialog cannot be cancelled and never dismisses itself. Clicks
 * are throttled to one per 300 ms, and the subscriptions are gathered in a CompositeDisposable.
 */
package com.taldano.android.starfast.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.databinding.DialogRejectAddBillBinding;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class BillRejectAddDialog extends AlertDialog {

    /**
     * onReason fires when the reason text is tapped. onConfirm and onCancel must call dismiss on
     * the dialog themselves for it to close.
     */
    public interface RejectAddCallback {
        void onViewBound(DialogRejectAddBillBinding binding);

        void onConfirm(DialogRejectAddBillBinding binding, BillRejectAddDialog dialog);

        void onReason(DialogRejectAddBillBinding binding, BillRejectAddDialog dialog);

        void onCancel(DialogRejectAddBillBinding binding, BillRejectAddDialog dialog);
    }

    private DialogRejectAddBillBinding binding;
    public RejectAddCallback callback;
    private CompositeDisposable disposables;

    /**
     * The context must be an Activity, because its decor view is used as the inflation parent. The
     * binding exists from here on, before onCreate.
     */
    public BillRejectAddDialog(Context context, RejectAddCallback callback) {
        super(context, R.style.AnimateDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        Activity activity = (Activity) context;
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        binding = DataBindingUtil.inflate(inflater,
                R.layout.dialog_reject_add_bill, viewGroup, false);
        this.callback = callback;

        disposables = new CompositeDisposable();
    }

    public BillRejectAddDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are set before the content view is attached.
        configureWindow();
        // Gives the bill code field a numeric keyboard.
        binding.billCodeEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the bill code field in
        // this dialog.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(binding.getRoot());
        // Back and outside taps do not close the form, so only the callback can close it.
        setCancelable(false);

        // Runs before the labels and click subscriptions are set up, so the callback can prefill
        // fields.
        callback.onViewBound(binding);

        StringUtils.setLabel(binding.billCodeLabel, "快递单号");
        StringUtils.setLabel(binding.reasonLabel, "异常出库原因");

        // Throttling to one click per 300 ms keeps a double tap from calling the callback twice.
        Disposable confirmDisposable = RxView.clicks(binding.confirmButton)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> BillRejectAddDialog.this.onConfirmClicked(aVoid));
        disposables.add(confirmDisposable);

        Disposable cancelDisposable = RxView.clicks(binding.cancelButton)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> BillRejectAddDialog.this.onCancelClicked(aVoid));
        disposables.add(cancelDisposable);

        Disposable reasonDisposable = RxView.clicks(binding.reasonText)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> BillRejectAddDialog.this.onReasonClicked(aVoid));
        disposables.add(reasonDisposable);
    }

    /**
     * Each handler passes the binding and this dialog, so the callback can read the form and
     * dismiss it.
     */
    private void onConfirmClicked(Unit aVoid) throws Exception {
        callback.onConfirm(binding, this);
    }

    private void onCancelClicked(Unit aVoid) throws Exception {
        callback.onCancel(binding, this);
    }

    private void onReasonClicked(Unit aVoid) throws Exception {
        callback.onReason(binding, this);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Removes the decor padding and uses a transparent background so the layout's own shape shows.
     * Then it applies the animation style and docks the window at the bottom at full width with
     * wrapped height. It does nothing if there is no window.
     */
    private void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_animate);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

}
