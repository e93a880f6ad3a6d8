/*
 * Shows a full-width number wheel anchored to the bottom of the screen, with cancel and confirm
 * buttons. The caller fills the wheel with setOptionRange, can move it with setSelectedItem, and
 * can set the title. On confirm, the number under the wheel's centre goes to
 * PositiveClickListener; cancel, the back key or an outside tap dismisses the dialog. Confirm does
 * not close the dialog by itself.
 */
package com.taldano.android.starfast.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.DialogSelectTimeBinding;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

public class SelectTimeDialog extends AlertDialog {

    private DialogSelectTimeBinding binding;

    private Context context;
    private PositiveClickListener listener;
    private CompositeDisposable disposables;

    private NumericWheelAdapter pickerAdapter;

    public SelectTimeDialog(Context context, PositiveClickListener listener) {
        super(context, R.style.AnimateDialog);
        this.context = context;
        this.listener = listener;
        // getLayoutInflater comes from the dialog's window and can be used right after super. The
        // context must be an Activity for the parent cast.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_select_time,
                (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        disposables = new CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are set before setContentView. The style gives a transparent frame
        // with zero padding, so the content spans the screen width.
        applyWindowStyle();
        setContentView(binding.getRoot());
        setCancelable(true);

        binding.wheelView.setDividerColor(context.getResources().getColor(R.color.transparent));
        binding.wheelView.setTextColorOut(context.getResources().getColor(R.color.hint_text_color));
        binding.wheelView.setTextColorCenter(context.getResources().getColor(R.color.c_ffffa910));
        // Not cyclic, so scrolling stops at either end of the range instead of wrapping round.
        binding.wheelView.setCyclic(false);

        disposables.add(RxView.clicks(binding.cancel).subscribe(this::onCancelClicked));
        disposables.add(RxView.clicks(binding.confirm).subscribe(this::onConfirmClicked));
    }

    private void onCancelClicked(Unit result) throws Exception {
        dismiss();
    }

    private void onConfirmClicked(Unit result) throws Exception {
        // Reads the number at the wheel's current index: with range 5 to 30, index 3 yields 8.
        // setOptionRange must have run first, or pickerAdapter is null.
        listener.onButtonPositiveClicked((int)pickerAdapter.getItem(binding.wheelView.getCurrentItem()));
    }

    public interface PositiveClickListener {
        void onButtonPositiveClicked(int selectedTime);
    }

    public void setTitleText(String text) {
        binding.title.setText(text);
    }

    /**
     * Replaces the adapter and therefore the wheel contents. Both min and max are included.
     */
    public void setOptionRange(int min, int max) {
        pickerAdapter = new NumericWheelAdapter(min, max);
        binding.wheelView.setAdapter(pickerAdapter);
    }

    public void setSelectedItem(int value) {
        // indexOf maps a value to its position, so with min 5 the value 10 lands at index 5. Call
        // this only after setOptionRange.
        binding.wheelView.setCurrentItem(pickerAdapter.indexOf(value));
    }

    /**
     * 调整窗口样式
     */
    private void applyWindowStyle() {
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            dialogWindow.setWindowAnimations(R.style.dialog_animate);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 调整窗口大小以填满父容器宽度，高度自适应
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
    }
}
