/*
 * Shows a waybill photo loaded with Glide in a dialog that cannot be cancelled. Mode flags choose
 * the title, the confirm label and the bill info line, and delete, detail and confirm actions go
 * to a PhotoConfirmListener before the dialog closes. Callers set the bill info and the flags
 * through chained setters before the first show, because onCreate reads them once. Delete asks
 * again in a second dialog. Clicks on each button are throttled to one per 300 ms, and the
 * subscriptions are gathered in a CompositeDisposable. If a recognized number is given and differs
 * from the bill number, an extra line shows it.
 */
package com.taldano.android.starfast.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.databinding.ViewBillPhotoConfirmBinding;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class BillPhotoConfirmDialog extends AlertDialog {

    /**
     * onDeleted has an empty default, so callers that never show the delete button only implement
     * the other two methods.
     */
    public interface PhotoConfirmListener {
        default void onDeleted() {
        }

        void onDetailClicked();

        void onConfirmed();
    }

    private ViewBillPhotoConfirmBinding binding;
    private PhotoConfirmListener callback;
    private String photoUrl;
    private String billNo;
    private String recognizedNo;
    private String expressCode;
    private CompositeDisposable disposables;
    private boolean detailMode;
    private boolean outboundMode;
    private boolean photoConfirmMode;
    private boolean deleteVisible;

    /**
     * The context must be an Activity, because its decor view is used as the inflation parent.
     */
    public BillPhotoConfirmDialog(Context context, PhotoConfirmListener callback) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        Activity activity = (Activity) context;
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        binding = DataBindingUtil.inflate(inflater,
                R.layout.view_bill_photo_confirm, viewGroup, false);
        this.callback = callback;
        disposables = new CompositeDisposable();
    }

    public BillPhotoConfirmDialog setBillInfo(String billNo, String expressCode, String photoUrl) {
        this.billNo = billNo;
        this.expressCode = expressCode;
        this.photoUrl = photoUrl;
        return this;
    }

    /**
     * Like setBillInfo, but also stores the number read from the photo, which onCreate compares
     * with billNo.
     */
    public BillPhotoConfirmDialog setRecognizedBillInfo(String billNo, String recognizedNo, String expressCode, String photoUrl) {
        this.billNo = billNo;
        this.recognizedNo = recognizedNo;
        this.expressCode = expressCode;
        this.photoUrl = photoUrl;
        return this;
    }

    public BillPhotoConfirmDialog setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
        return this;
    }

    public BillPhotoConfirmDialog setOutboundMode(boolean outboundMode) {
        this.outboundMode = outboundMode;
        return this;
    }

    public BillPhotoConfirmDialog setDeleteVisible(boolean visible) {
        this.deleteVisible = visible;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(binding.getRoot());
        // Back and outside taps do not close the dialog; only the buttons do.
        setCancelable(false);
        if (deleteVisible) {
            binding.deleteButton.setVisibility(View.VISIBLE);
        } else {
            binding.deleteButton.setVisibility(View.GONE);
        }
        // detailMode takes precedence over photoConfirmMode, which takes precedence over
        // outboundMode, and the fallback is the confirm-outbound layout. For example, detailMode
        // and outboundMode both true give the photo detail title with the info line hidden.
        if (detailMode) {
            binding.billInfoText.setVisibility(View.INVISIBLE);
            binding.confirmButton.setText("确认");
            binding.titleText.setText("图片详情");
        } else {
            if (photoConfirmMode) {
                binding.confirmButton.setText("确认");
                binding.titleText.setText("照片确认");
            } else {
                if (outboundMode) {
                    binding.confirmButton.setText("确认");
                    binding.titleText.setText("底单照片");
                    // In outbound mode the info line is hidden when either the bill number or the
                    // express code is empty. Otherwise it shows the express name and the bill
                    // number separated by an ideographic space.
                    if (TextUtils.isEmpty(billNo) || TextUtils.isEmpty(expressCode)) {
                        binding.billInfoText.setVisibility(View.INVISIBLE);
                    } else {
                        binding.billInfoText.setText(String.format("%s\u3000%s",
                                ExpressDao.findByCode(expressCode).expressName, billNo));
                    }
                } else {
                    // This branch formats the info line without empty checks, so expressCode must
                    // resolve through ExpressDao.findByCode.
                    binding.confirmButton.setText("确认出库");
                    binding.titleText.setText("确认出库");
                    binding.billInfoText.setText(String.format("%s\u3000%s",
                            ExpressDao.findByCode(expressCode).expressName, billNo));
                }
            }

        }
        // For example, billNo "A1" with recognizedNo "A2" shows the line, while an empty
        // recognizedNo or one equal to billNo hides it.
        if (!TextUtils.isEmpty(recognizedNo) &&
                !TextUtils.isEmpty(billNo) &&
                !TextUtils.equals(billNo, recognizedNo)) {
            binding.recognizedBillCodeText.setVisibility(View.VISIBLE);
            binding.recognizedBillCodeText.setText(String.format("照片识别单号为：%s", recognizedNo));
        } else {
            binding.recognizedBillCodeText.setVisibility(View.GONE);
        }

        Glide.with(getContext()).load(photoUrl).into(binding.photoImage);

        Disposable deleteDisposable = RxView.clicks(binding.deleteButton)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> BillPhotoConfirmDialog.this.onDeleteClick(aVoid));
        disposables.add(deleteDisposable);

        Disposable detailDisposable = RxView.clicks(binding.detailButton)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> BillPhotoConfirmDialog.this.onDetailClick(aVoid));
        disposables.add(detailDisposable);

        // Confirm is throttled like the other buttons but subscribed without the explicit
        // scheduler calls.
        Disposable confirmDisposable = RxView.clicks(binding.confirmButton)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> BillPhotoConfirmDialog.this.onConfirmClick(aVoid));
        disposables.add(confirmDisposable);
    }

    private void onDeleteClick(Unit aVoid) throws Exception {
        // The negative button has no handler, so it only closes the confirmation dialog and leaves
        // this one open.
        new AlertDialog.Builder(getContext())
                .setMessage("是否确定删除照片？")
                .setPositiveButton("确定", (dialog, which) -> BillPhotoConfirmDialog.this.onDeleteConfirmed(dialog, which))
                .setNegativeButton("取消", null)
                .show();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // The callback runs before dismiss, as in the detail and confirm handlers.
        callback.onDeleted();
        dismiss();
    }

    private void onDetailClick(Unit aVoid) throws Exception {
        callback.onDetailClicked();
        dismiss();
    }

    private void onConfirmClick(Unit aVoid) throws Exception {
        callback.onConfirmed();
        dismiss();
    }
}
