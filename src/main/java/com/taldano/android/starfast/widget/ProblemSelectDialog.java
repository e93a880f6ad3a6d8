/*
 * Shows a three-option picker whose root view grows in vertically when shown and shrinks out when
 * closed. The constructor inflates the layout, and onCreate subscribes the four buttons. Each
 * option button reports its choice to the ProblemSelectListener and then calls dismiss, while the
 * close button only dismisses. dismiss drops every click subscription before the 300 ms collapse
 * starts, and the window is removed only when that animation ends.
 */
package com.taldano.android.starfast.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ViewBillProblemSelectBinding;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

public class ProblemSelectDialog extends AlertDialog {

    private ViewBillProblemSelectBinding binding;

    private ProblemSelectListener listener;

    private CompositeDisposable disposables;

    public ProblemSelectDialog(Context context, ProblemSelectListener listener) {
        super(context, R.style.AnimateDialog);
        // The context must be an Activity. Its decor view only supplies layout params here,
        // because attachToRoot is false; the view is attached later by setContentView in onCreate.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.view_bill_problem_select,
                (ViewGroup)((Activity)context).getWindow().getDecorView(),
                false);
        this.listener = listener;
        disposables = new CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        // All click subscriptions go into the shared composite so that dismiss can drop them in
        // one call.
        disposables.add(RxView.clicks(binding.optionOne).subscribe(this::onOptionOneClicked));

        disposables.add(RxView.clicks(binding.optionTwo).subscribe(this::onOptionTwoClicked));

        disposables.add(RxView.clicks(binding.optionThree).subscribe(this::onOptionThreeClicked));

        disposables.add(RxView.clicks(binding.close).subscribe(this::onCloseClicked));
    }

    /**
     * The listener is called before dismiss, so the choice is delivered while the close animation
     * is still to run. The listener passed to the constructor must not be null.
     */
    private void onOptionOneClicked(Unit result) throws Exception {
        listener.selectFirst();
        dismiss();
    }

    private void onOptionTwoClicked(Unit result) throws Exception {
        listener.selectSecond();
        dismiss();
    }

    private void onOptionThreeClicked(Unit result) throws Exception {
        listener.selectThird();
        dismiss();
    }

    private void onCloseClicked(Unit result) throws Exception {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Scale starts at 0 after super.show, so the content grows from zero height to full height
        // over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.getRoot(), "scaleY", 0f, 1f);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    @Override
    public void dismiss() {
        // The window stays up until this 300 ms collapse ends; the real dismissal happens in
        // onAnimationEnd. Button clicks stop being handled as soon as the collapse starts.
        disposables.dispose();
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.getRoot(), "scaleY", 1f, 0f);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls AlertDialog's own dismiss rather than this override, so the collapse
                // animation does not start again.
                ProblemSelectDialog.super.dismiss();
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
     * Each option button calls exactly one of these methods, before the dialog closes.
     */
    public interface ProblemSelectListener {
        void selectFirst();
        void selectSecond();
        void selectThird();
    }
}
