/*
 * Shows waybills in a list, lets the user pick one, and reports the pick or a cancellation to a
 * listener, with a vertical scale animation on open and close. Callers chain setHeaderText,
 * setBills and setListener before show(). show() loads the bills into the adapter that onCreate
 * created, so it must run after super.show(). Tapping a row stores selectedBill and selectedIndex
 * and rebinds every row so only that row looks selected. Confirm needs a selection, sets confirmed
 * and notifies the listener; dismiss() then animates out, and only when the animation ends does
 * the window close and, without a confirm, onCancelled fire.
 */
package com.taldano.android.starfast.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.databinding.ViewBillCodeSelectBinding;
import com.taldano.android.starfast.databinding.ViewBillCodeSelectItemBinding;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import java.util.List;

import io.reactivex.Observable;
import kotlin.Unit;

public class BillCodeSelectDialog extends AlertDialog {

    /**
     * onConfirmed gets the chosen bill before the dialog closes. onCancelled fires after any close
     * that was not a confirm, including the cancel button. Both are called on the listener field
     * with no null check, so setListener must be called before the dialog can close.
     */
    public interface OnBillSelectListener {
        void onConfirmed(WayBill wayBill);

        void onCancelled();
    }

    // Sizes the list to its items, showing at most three rows
    private class FixedHeightLayoutManager extends LinearLayoutManager {
        public FixedHeightLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
            // Height comes from a fixed 64dp row plus a 1dp divider, not from the measured child.
            // With 2 items that is 2*64dp + 1*1dp = 129dp; with 5 items it is capped at 3*64dp +
            // 2*1dp = 194dp, and the other rows scroll.
            if (getItemCount() > 0) {
                View childView = recycler.getViewForPosition(0);
                if (childView != null) {
                    measureChild(childView, widthSpec, heightSpec);
                    // Width is taken straight from the size in the parent's spec.
                    int width = View.MeasureSpec.getSize(widthSpec);
                    int height;
                    if (getItemCount() < 3) {
                        // context is the enclosing dialog's field, reachable because this layout
                        // manager is a non-static inner class.
                        height = getItemCount() * DensityUtils.dp2px(context, 64.0f) +
                                (getItemCount() - 1) * DensityUtils.dp2px(context, 1.0f);
                    } else {
                        height = 3 * DensityUtils.dp2px(context, 64.0f) +
                                2 * DensityUtils.dp2px(context, 1.0f);
                    }
                    setMeasuredDimension(width, height);
                }
            } else {
                // With no items, default measuring applies.
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        }

        /**
         * Returning false makes RecyclerView call the onMeasure override above instead of
         * auto-measuring its children.
         */
        @Override
        public boolean isAutoMeasureEnabled() {
            return false;
        }
    }

    private ViewBillCodeSelectBinding binding;
    private OnBillSelectListener listener;
    private List<WayBill> bills;
    private WayBill selectedBill;
    private String headerText;
    /**
     * -1 means no row chosen yet; a row click sets it, and the adapter and confirm both compare
     * against it.
     */
    private int selectedIndex = -1;
    private BindingAdapter adapter;
    private Context context;
    /**
     * Set only on a successful confirm so the end of the close animation skips onCancelled; show()
     * resets it.
     */
    private boolean confirmed = false;
    /**
     * True while the closing animation runs, so later taps and dismiss calls are ignored.
     */
    private boolean dismissing = false;

    /**
     * The context must be an Activity because it is cast to get the decor view as the inflation
     * parent. The view is not attached there; setContentView in onCreate attaches it.
     */
    public BillCodeSelectDialog(Context context) {
        super(context, R.style.AnimateDialog);

        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        Activity activity = (Activity) context;
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        binding = DataBindingUtil.inflate(inflater,
                R.layout.view_bill_code_select, viewGroup, false);
    }

    public BillCodeSelectDialog setHeaderText(String headerText) {
        this.headerText = headerText;
        return this;
    }

    public BillCodeSelectDialog setBills(List<WayBill> bills) {
        this.bills = bills;
        return this;
    }

    public BillCodeSelectDialog setListener(OnBillSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(binding.getRoot());
        binding.recyclerView.setLayoutManager(new FixedHeightLayoutManager(context));
        binding.recyclerView.addItemDecoration(new RecyclerItemDivider(context));
        // getBillAdapter creates the adapter here on first use, so adapter stays null until
        // onCreate has run.
        binding.recyclerView.setAdapter(getBillAdapter());

        Observable<Unit> confirmClick = RxView.clicks(binding.confirmButton);
        confirmClick.subscribe(aVoid -> BillCodeSelectDialog.this.onConfirmClicked(aVoid));

        Observable<Unit> cancelClick = RxView.clicks(binding.cancelButton);
        cancelClick.subscribe(aVoid -> BillCodeSelectDialog.this.onCancelClicked(aVoid));
    }

    private void onConfirmClicked(Unit aVoid) throws Exception {
        // Once closing has started, further confirm taps are ignored so the listener is not told
        // twice.
        if (dismissing) {
            return;
        }
        if (selectedIndex != -1 && selectedBill != null) {
            confirmed = true;
            listener.onConfirmed(selectedBill);
            dismiss();
        } else {
            // Without a selection the dialog stays open and a toast asks the user to choose a bill
            // number.
            ToastUtils.show("请选择单号");
        }
    }

    private void onCancelClicked(Unit aVoid) throws Exception {
        dismiss();
    }

    @Override
    public void show() {
        // Both flags are reset so a dialog shown again can confirm and close again.
        confirmed = false;
        dismissing = false;
        super.show();

        // super.show() runs onCreate on the first show, which creates adapter; calling setData
        // before it would hit a null adapter.
        adapter.setData(bills);
        if (!TextUtils.isEmpty(headerText)) {
            binding.titleText.setText(headerText);
        }

        // The content view grows vertically from 0 to full height over 500 ms.
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(binding.getRoot(),
                "scaleY", 0.0f, 1.0f)
                .setDuration(500);
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.start();
    }

    @Override
    public void dismiss() {
        // A second call during the close animation returns early, so the real dismiss and
        // onCancelled happen once.
        if (dismissing) {
            return;
        }
        dismissing = true;
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(binding.getRoot(),
                "scaleY", 1.0f, 0.0f)
                .setDuration(500);
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.start();
        // The listener is added after start(), but the end callback still arrives because a 500 ms
        // animation ends on a later frame.
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The window closes only now, after the content has shrunk to zero height.
                BillCodeSelectDialog.super.dismiss();
                if (!confirmed) {
                    listener.onCancelled();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Builds the adapter once and returns the same instance on later calls.
     */
    private BindingAdapter getBillAdapter() {
        if (adapter == null) {
            adapter = new BindingAdapter<ViewBillCodeSelectItemBinding>(R.layout.view_bill_code_select_item) {
                @Override
                public void onBindView(@NonNull ViewBillCodeSelectItemBinding binding, int position) {
                    WayBill wayBill = (WayBill) getItem(position);
                    // When the bill carries no express name, the name is looked up by express
                    // code.
                    binding.expressNameText.setText(TextUtils.isEmpty(wayBill.expressName) ?
                            ExpressDao.findByCode(wayBill.expressCode).expressName : wayBill.expressName);
                    binding.billCodeText.setText(wayBill.billCode);

                    // Every bind recomputes the indicator because row views are recycled; only the
                    // row at selectedIndex is marked selected, and all rows are unselected while
                    // it is -1.
                    if (selectedIndex != -1) {
                        if (selectedIndex == position) {
                            binding.selectIndicator.setSelected(true);
                        } else {
                            binding.selectIndicator.setSelected(false);
                        }
                    } else {
                        binding.selectIndicator.setSelected(false);
                    }
                }

                @Override
                public void onItemClick(@NonNull ViewBillCodeSelectItemBinding binding, int position) {
                    // The click records the bill and its position. notifyDataSetChanged then
                    // rebinds every row, which clears the indicator on the row that was selected
                    // before.
                    selectedBill = (WayBill) getItem(position);
                    selectedIndex = position;
                    binding.selectIndicator.setSelected(true);
                    adapter.notifyDataSetChanged();
                }
            };
        }
        return adapter;
    }
}
