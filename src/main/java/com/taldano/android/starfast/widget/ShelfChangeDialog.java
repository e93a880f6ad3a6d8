/*
 * Bottom sheet for choosing how shelf codes are numbered and for entering the starting number.
 * ruleCode decides which sections of the layout are visible and how the number is formatted;
 * switchRule changes it and refreshes the view. For date-based rules, that refresh also resets
 * stored counters when the day of the month changes. The ShelfChangeListener receives the binding
 * in onCreate and handles confirm and cancel itself, so the dialog never dismisses on its own
 * taps.
 */
package com.taldano.android.starfast.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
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
import com.taldano.android.starfast.base.greendao.entity.CodeRule;
import com.taldano.android.starfast.base.greendao.helper.CodeRuleDao2;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.ViewChangeShelfBinding;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

import org.joda.time.DateTime;

public class ShelfChangeDialog extends AlertDialog {

    private ViewChangeShelfBinding binding;

    private ShelfChangeListener listener;

    /**
     * Defaults to the bill-code rule, which hides both the phone section and the increment
     * section.
     */
    private String ruleCode = "ruleBillCode";

    private CompositeDisposable disposables;

    public ShelfChangeDialog(Context context, ShelfChangeListener listener) {
        super(context, R.style.AnimateDialog);
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.view_change_shelf,
                (ViewGroup)((Activity)context).getWindow().getDecorView(),
                false);
        this.listener = listener;
        disposables = new CompositeDisposable();
    }

    /**
     * Sets the rule without refreshing the view. Before show, onCreate applies the rule; after
     * that, switchRule is needed.
     */
    public ShelfChangeDialog setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
        return this;
    }

    public void setCodeText(String text) {
        binding.codeText.setText(text);
    }

    /**
     * A value of 0 clears the field. Date rules pad to three digits and wrap 10000 or more to 1,
     * so 7 becomes 007 and 12345 becomes 001. Other rules wrap at 1000000, so 42 stays 42. These
     * wrap limits fit the 4- and 6-character filters set in updateRuleView.
     */
    public void setInputValue(int codeValue) {
        if (codeValue == 0) {
            binding.codeInput.setText("");
        } else {
            if (ruleCode.equals("ruleDateIncrease") || ruleCode.equals("ruleDateShelfIncrease")) {
                if (codeValue >= 10000) {
                    codeValue = 1;
                }
                binding.codeInput.setText(String.format("%03d", codeValue));
            } else {
                if (codeValue >= 1000000) {
                    codeValue = 1;
                }
                binding.codeInput.setText(String.valueOf(codeValue));
            }
            // Puts the cursor after the last digit so that typing continues the number.
            binding.codeInput.setSelection(binding.codeInput.getText().length());
        }
    }

    /**
     * Unlike setRuleCode, this refreshes the rule name and the visible sections at once.
     */
    public void switchRule(String code) {
        ruleCode = code;
        updateRuleView();
    }

    public String getRuleCode() {
        return ruleCode;
    }

    public ShelfChangeDialog setDismissCallback(OnDismissListener dismissListener) {
        setOnDismissListener(dismissListener);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowStyle();
        // The raw input type gives a numeric keyboard without changing how the text is displayed.
        binding.codeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // AlertDialog can set this flag when its own content has no editable field. Clearing it
        // lets the soft keyboard appear for codeInput.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(binding.getRoot());
        setCancelable(false);
        // The listener gets the binding after the content is set but before updateRuleView, so
        // visibility it sets on the rule sections can be overwritten.
        listener.onBind(binding);

        StringUtils.setLabel(binding.startCodeHint, "起始编号");
        updateRuleView();

        // throttleFirst passes the first tap and drops any further tap within the next 300 ms, so
        // a double tap calls the listener only once.
        disposables.add(RxView.clicks(binding.cancel)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCancelClicked));

        disposables.add(RxView.clicks(binding.confirm)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConfirmClicked));
    }

    /**
     * The dialog is passed so that the listener can dismiss it or call getRuleCode and
     * setInputValue.
     */
    private void onConfirmClicked(Unit result) throws Exception {
        listener.onConfirm(binding, this);
    }

    private void onCancelClicked(Unit result) throws Exception {
        listener.onCancel(binding, this);
    }

    /**
     * 更新规则的界面
     */
    private void updateRuleView() {
        // A missing rule shows an empty name instead of failing.
        CodeRule rule = CodeRuleDao2.getByKey(ruleCode);
        binding.ruleName.setText(rule == null ? "" : rule.name);

        // Codes not listed here leave the sections as they were.
        switch (ruleCode) {
            case "ruleNone":
            case "ruleBillCode":
                binding.phoneLayout.setVisibility(View.GONE);
                binding.increaseLayout.setVisibility(View.GONE);
                break;
            case "ruleAutoIncrease":
            case "ruleOnlyIncrease":
                binding.phoneLayout.setVisibility(View.GONE);
                binding.increaseLayout.setVisibility(View.VISIBLE);
                binding.datePrefix.setVisibility(View.GONE);
                binding.codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                break;
            case "ruleDateIncrease":
            case "ruleDateShelfIncrease":
                binding.phoneLayout.setVisibility(View.GONE);
                binding.increaseLayout.setVisibility(View.VISIBLE);
                binding.datePrefix.setVisibility(View.VISIBLE);
                String currentDay;
                // The last seen day of the month is kept in SpConfig. When none is stored, today's
                // day is saved first.
                if (TextUtils.isEmpty(SpConfig.getInstance().getCurrentDay())) {
                    currentDay = DateTime.now().toString("dd");
                    SpConfig.getInstance().setCurrentDay(currentDay);
                } else {
                    currentDay = SpConfig.getInstance().getCurrentDay();
                }

                String currentDate = DateTime.now().toString("dd");
                // On a new day, e.g. stored 05 and today 06, the code stores 06 and resets only
                // the current rule's counter: the max code for ruleDateIncrease, or the code map
                // for ruleDateShelfIncrease.
                if (!TextUtils.equals(currentDate, currentDay)) {
                    currentDay = currentDate;
                    SpConfig.getInstance().setCurrentDay(currentDay);
                    if (ruleCode.equals("ruleDateIncrease")) {
                        SpConfig.getInstance().setDateMaxCode(0);
                    } else {
                        SpConfig.getInstance().setDateSelfCodeMaxMap("");
                    }
                }
                // Shows the day as a prefix before the typed number, e.g. 06(日期) + .
                binding.datePrefix.setText(String.format("%s(日期) + ", currentDay));
                binding.codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                break;
            case "rulePhone":
                binding.phoneLayout.setVisibility(View.VISIBLE);
                binding.increaseLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 调整窗口样式
     */
    private void applyWindowStyle() {
        // Full width, bottom gravity and a transparent background make the dialog sit as a sheet
        // at the bottom of the screen.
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

    /**
     * onBind runs once from onCreate. onConfirm and onCancel run on the main thread for each tap
     * the throttle lets through.
     */
    public interface ShelfChangeListener {
        void onBind(ViewChangeShelfBinding binding);
        void onConfirm(ViewChangeShelfBinding binding, ShelfChangeDialog dialog);
        void onCancel(ViewChangeShelfBinding binding, ShelfChangeDialog dialog);
    }
}
