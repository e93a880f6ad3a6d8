/*
 * A form dialog for a problem waybill, docked at the bottom of the screen, that leaves nearly all
 * behavior to a ProblemAddCallback. onCreate first passes the binding to onViewBound, then
 * subscribes to six views, and each click goes on with the binding and the dialog. The callback
 * reads the fields, validates them and decides when to dismiss, since the dialog never closes
 * itself. setWaybill fills the fields from a list item at once, which works before show because
 * the binding is inflated in the constructor. The window spans the full width, wraps its height
 * and has a transparent background.
 */
package com.taldano.android.starfast.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.databinding.DialogProblemAddBillBinding;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class BillProblemAddDialog extends AlertDialog {
    public interface ProblemAddCallback {
        void onViewBound(DialogProblemAddBillBinding binding);

        void onDeleteClick(DialogProblemAddBillBinding binding, BillProblemAddDialog dialog);

        void onPhotoClick(DialogProblemAddBillBinding binding, BillProblemAddDialog dialog);

        void onSubmitClick(DialogProblemAddBillBinding binding, BillProblemAddDialog dialog);

        void onTypeClick(DialogProblemAddBillBinding binding, BillProblemAddDialog dialog);

        void onRemovePhoto(DialogProblemAddBillBinding binding, BillProblemAddDialog dialog);

        void onAddProblem(DialogProblemAddBillBinding binding, BillProblemAddDialog dialog);
    }

    private DialogProblemAddBillBinding binding;
    /**
     * Public, so code outside the dialog can reach the callback directly.
     */
    public ProblemAddCallback callback;
    private CompositeDisposable disposables;
    private WaybillListItemResModel waybillItem;
    /**
     * Read once in onCreate to pick the title and how the bill code field behaves.
     */
    private int mode;

    /**
     * The context must be an Activity, because its decor view is used as the inflation parent.
     */
    public BillProblemAddDialog(Context context, int mode, ProblemAddCallback callback) {
        super(context, R.style.AnimateDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        Activity activity = (Activity) context;
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        binding = DataBindingUtil.inflate(inflater,
                R.layout.dialog_problem_add_bill, viewGroup, false);
        this.callback = callback;
        this.mode = mode;

        disposables = new CompositeDisposable();
    }

    /**
     * Binds at once, so the waybill must not be null. Calling this again overwrites the fields
     * with the new item's values.
     */
    public BillProblemAddDialog setWaybill(WaybillListItemResModel waybill){
        waybillItem = waybill;
        bindWaybill();
        return this;
    }

    public BillProblemAddDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are set before the content view is attached.
        configureWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the text fields in this
        // dialog.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(binding.getRoot());
        // Back and outside taps do not close the form; the callback has to dismiss it.
        setCancelable(false);

        // Runs before the title, labels and click subscriptions are set, so the callback can
        // prefill or restyle views before the mode-specific setup.
        callback.onViewBound(binding);
        // Mode 0 adds a problem bill by hand, any other mode edits one
        if (mode == 0) {
            binding.titleText.setText("手动添加问题件");
            // Gives the bill code field a numeric keyboard when adding by hand.
            binding.billCodeEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            StringUtils.setLabel(binding.expressText, "快递单号");
        }else {
            binding.titleText.setText("编辑问题件信息");
            // When editing, the bill code cannot be changed.
            binding.billCodeEdit.setEnabled(false);
        }
        StringUtils.setLabel(binding.problemTypeLabel, "问题件类型");

        // Each view's clicks are throttled to one per 300 ms so a double tap triggers one
        // callback, and the subscription is kept in disposables.
        Disposable addDisposable = RxView.clicks(binding.addButton)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> BillProblemAddDialog.this.onAddClicked(aVoid));
        disposables.add(addDisposable);

        Disposable removeDisposable = RxView.clicks(binding.removePhotoButton)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> BillProblemAddDialog.this.onRemovePhotoClicked(aVoid));
        disposables.add(removeDisposable);

        Disposable typeDisposable = RxView.clicks(binding.problemTypeText)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> BillProblemAddDialog.this.onTypeClicked(aVoid));
        disposables.add(typeDisposable);

        // Taps on the photo image are forwarded to onSubmitClick.
        Disposable submitDisposable = RxView.clicks(binding.photoImage)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> BillProblemAddDialog.this.onSubmitClicked(aVoid));
        disposables.add(submitDisposable);

        Disposable photoDisposable = RxView.clicks(binding.photoButton)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> BillProblemAddDialog.this.onPhotoClicked(aVoid));
        disposables.add(photoDisposable);

        Disposable deleteDisposable = RxView.clicks(binding.deleteButton)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> BillProblemAddDialog.this.onDeleteClicked(aVoid));
        disposables.add(deleteDisposable);

    }

    /**
     * Each handler passes the binding and this dialog, so the callback can read the form and
     * dismiss it.
     */
    private void onAddClicked(Unit aVoid) throws Exception {
        callback.onAddProblem(binding, this);
    }

    private void onRemovePhotoClicked(Unit aVoid) throws Exception {
        callback.onRemovePhoto(binding, this);
    }

    private void onTypeClicked(Unit aVoid) throws Exception {
        callback.onTypeClick(binding, this);
    }

    private void onSubmitClicked(Unit aVoid) throws Exception {
        callback.onSubmitClick(binding, this);
    }

    private void onPhotoClicked(Unit aVoid) throws Exception {
        callback.onPhotoClick(binding, this);
    }

    private void onDeleteClicked(Unit aVoid) throws Exception {
        callback.onDeleteClick(binding, this);
    }

    /**
     * Copies the list item into the form. The photo path is stored as the image view's tag so the
     * callback can read it back later.
     */
    private void bindWaybill(){
        binding.billCodeEdit.setText(waybillItem.billCode);
        binding.problemTypeText.setText(waybillItem.problemType);
        binding.expressText.setText(waybillItem.expressName);
        binding.descriptionEdit.setText(waybillItem.problemDescription);

        binding.photoImage.setTag(waybillItem.photoPath);
        // With a non-empty path, the file is decoded into the image, photoButton is shown and the
        // image stops being clickable. With a null or empty path, the image and the button are
        // left as they were.
        if(waybillItem.photoPath != null && !waybillItem.photoPath.isEmpty()){
            binding.photoImage.setImageBitmap(BitmapFactory.decodeFile(waybillItem.photoPath));
            binding.photoButton.setVisibility(View.VISIBLE);
            binding.photoImage.setClickable(false);
        }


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
     * Then it applies the enter and exit animation style and docks the window at the bottom at
     * full width. It does nothing if there is no window.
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
