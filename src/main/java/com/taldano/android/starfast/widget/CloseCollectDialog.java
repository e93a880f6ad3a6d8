/*
 * Shows a non-cancelable dialog that asks the user for the site's closing date range. It shows the
 * site code, then chains two date pickers: choosing a start date opens the end picker at once, and
 * the chosen range builds up as text in closeDateText. Submitting reports the range through
 * BiReporter and stores a CloseDateConfig with a true flag and the current time as JSON in
 * SpConfig. Skipping stores the same config with a false flag. The click subscriptions live in a
 * CompositeDisposable that dismiss disposes.
 */
package com.taldano.android.starfast.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.bigkoo.pickerview.TimePickerView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.log.BiReporter;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.databinding.ViewCloseCollectBinding;
import com.taldano.android.starfast.model.view.CloseDateConfig;

import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * <p>
 * 停业日期提醒
 */

public class CloseCollectDialog extends AlertDialog {

    /**
     * Set in onCreate; closeDateText on it also holds the range text that submitCloseDate checks.
     */
    private ViewCloseCollectBinding binding;
    /**
     * Holds the most recently built picker, which is the one onDateCleared dismisses.
     */
    private TimePickerView picker;
    /**
     * Collects the three click subscriptions. Once dispose has run, RxJava disposes anything later
     * added to it at once, so it cannot be reused.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Set by the start pick. It is the lower bound and opening date of the end picker, is reported
     * on submit, and is reset to null when the range is cleared.
     */
    private DateTime startDate;
    private DateTime endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = androidx.databinding.DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_close_collect, null, false);
        setContentView(binding.getRoot());
        // Together with the next line, this means the back key and outside taps do nothing, so
        // only the skip or submit paths close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        final SiteInfo siteInfo = AccountUtil.getInstance().getSiteInfo();
        // Returning here leaves the three click handlers unwired.
        if (siteInfo == null) return;
        binding.siteCodeText.setText(siteInfo.serviceSiteCode);

        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.skipButton).subscribe(this::onSkipClicked));
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.closeDateText).subscribe(this::onCloseDateClicked));
        // The final siteInfo is captured so the submit path reports the same site whose code is
        // displayed.
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.submitButton).subscribe(aVoid -> submitCloseDate(siteInfo, aVoid)));
    }

    private void onSkipClicked(kotlin.Unit aVoid) throws Exception {
        // The false flag records a skip, and the timestamp records when the prompt was answered.
        SpConfig.getInstance().setCloseDateConfig(JsonUtils.toJson(new CloseDateConfig(false, DateTime.now().getMillis())));
        dismiss();
    }

    private void onCloseDateClicked(kotlin.Unit aVoid) throws Exception {
        showDatePicker(true);
    }

    private void submitCloseDate(SiteInfo siteInfo, kotlin.Unit aVoid) throws Exception {
        // Empty text means no start date was chosen, or the range was cleared by the cancel
        // button.
        if (TextUtils.isEmpty(binding.closeDateText.getText())) {
            ToastUtils.show("请选择停业时间");
            return;
        }

        BiReporter.reportSiteCloseDate(siteInfo, startDate.toString("YYYY/MM/dd"), endDate.toString("YYYY/MM/dd"));
        // Written only after the report call, with true marking a submitted range rather than a
        // skip.
        SpConfig.getInstance().setCloseDateConfig(JsonUtils.toJson(new CloseDateConfig(true, DateTime.now().getMillis())));
        ToastUtils.show("信息已提交，感谢您的合作！");
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing after the base dismiss stops further click events.
        disposables.dispose();
    }

    /**
     * The same picker serves both ends of the range. The start choice can be no earlier than now,
     * the end choice no earlier than startDate, and both stop at the end of the current year. Only
     * month and day wheels are shown.
     */
    private void showDatePicker(boolean isStart) {
        // The same builder makes both pickers, and the isStart flag fixed in the lambda routes the
        // choice back to onDateSelected. It needs getContext() to be a ContextWrapper for the
        // cast. Of the six wheel flags, only month and day are on.
        picker = new TimePickerView.Builder(((ContextWrapper) getContext()).getBaseContext(), (date, v) -> {
            onDateSelected(isStart, date, v);
        })
                .setType(new boolean[]{false, true, true, false, false, false})
                .setTitleText(isStart ? "请选择关门时间" : "请选择开门时间")
                .setTitleColor(AppContext.getContext2().getResources().getColor(R.color.c_999999))
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleSize(14)
                .setSubmitColor(AppContext.getContext2().getResources().getColor(R.color.colorPrimary))
                .setCancelColor(AppContext.getContext2().getResources().getColor(R.color.colorPrimary))
                .isCyclic(false)
                .setTitleBgColor(-1)
                .setOutSideCancelable(false)
                .setRangDate(isStart ? DateTime.now().toCalendar(Locale.CHINA) : startDate.toCalendar(Locale.CHINA), new DateTime(DateTime.now().getYear(), 12, 31, 23, 59, 59).toCalendar(Locale.CHINA))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isDialog(true)
                .build();
        picker.setKeyBackCancelable(false);
        // The start picker opens at now when no range text exists, otherwise at the earlier start;
        // the end picker always opens at startDate.
        picker.setDate(isStart ? (TextUtils.isEmpty(binding.closeDateText.getText()) ? DateTime.now().toCalendar(Locale.CHINA) : startDate.toCalendar(Locale.CHINA)) : startDate.toCalendar(Locale.CHINA));
        // Replaces the library's cancel handling so that cancelling can also clear the chosen
        // range.
        Button button = (Button) picker.findViewById(R.id.btnCancel);
        button.setOnClickListener(v -> {
            onDateCleared(isStart, v);
        });
        // For the end picker this runs from within the start picker's callback, so the second
        // picker appears straight after the first choice.
        picker.show();
    }

    /**
     * A start pick stores startDate, opens the end picker and writes "start — ". An end pick
     * either rejects the date or appends it, giving "start — end".
     */
    private void onDateSelected(boolean isStart, Date date, View v) {
        DateTime dateTime = new DateTime(date.getTime());

        if (isStart) {
            startDate = dateTime;
            // The end picker is built here, after startDate is assigned, because its range lower
            // bound and opening date read startDate.
            showDatePicker(false);
            binding.closeDateText.setText(String.format("%s — ", dateTime.toString("YYYY/MM/dd")));
        } else {
            // Assigned even when rejected below; the next valid end pick overwrites it.
            endDate = dateTime;
            // For example, start on the 10th and end on the 8th: the start is after the end, so a
            // toast is shown and the end picker reopens. An end on the same day as the start
            // passes.
            if (startDate.isAfter(dateTime)) {
                ToastUtils.show("关门时间不能晚于开门时间");
                showDatePicker(false);
            } else {
                // Appends to the "start — " text left by the start pick.
                binding.closeDateText.setText(String.format("%s%s", binding.closeDateText.getText(), dateTime.toString("YYYY/MM/dd")));
            }
        }
    }

    private void onDateCleared(boolean isStart, View v) {
        // Cancelling the end picker always clears the whole range. Cancelling the start picker
        // clears it only if no text exists yet, so an earlier range survives a cancelled re-pick.
        if (!isStart || TextUtils.isEmpty(binding.closeDateText.getText())) {
            binding.closeDateText.setText("");
            startDate = null;
            endDate = null;
        }
        picker.dismiss();
    }

    /**
     * Protected, so only subclasses or classes in this package can create the dialog.
     */
    protected CloseCollectDialog(Context context) {
        super(context);
    }
}
