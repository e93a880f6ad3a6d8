// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView), written from its callers. A dialog
// with a title bar (cancel button "btnCancel", title, submit button "btnSubmit") and one wheel for each of year,
// month, day, hour, minute, second that the type shows. Submit hands the chosen time, kept inside the range, to the
// listener; fields without a wheel keep the values of the date the picker was opened on.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    /** Receives the chosen time and the view that confirmed it. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** The picker's settings; each setter returns the builder itself. */
    public static class Builder {
        final Context context;
        final OnTimeSelectListener listener;
        boolean[] type = {true, true, true, true, true, true};
        Calendar startDate, endDate, date;
        String[] labels = {"", "", "", "", "", ""};
        String title = "", submitText = "确定", cancelText = "取消";
        int titleColor = Color.BLACK, submitColor = Color.BLUE, cancelColor = Color.BLUE, titleBgColor = Color.WHITE;
        int titleSize = 18;
        boolean cyclic = false, outsideCancelable = true, centered = false;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Title text. */
        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Title colour. */
        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        /** Submit button text. */
        public Builder setSubmitText(String text) {
            this.submitText = text;
            return this;
        }

        /** Cancel button text. */
        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        /** Title text size in sp. */
        public Builder setTitleSize(int sp) {
            this.titleSize = sp;
            return this;
        }

        /** Submit button colour. */
        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        /** Cancel button colour. */
        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        /** Title bar background colour. */
        public Builder setTitleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        /** Whether the wheels wrap around. */
        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** Whether a touch outside the picker closes it. */
        public Builder setOutSideCancelable(boolean cancelable) {
            this.outsideCancelable = cancelable;
            return this;
        }

        /** Shows the picker in the middle of the screen instead of at the bottom. */
        public Builder isDialog(boolean centered) {
            this.centered = centered;
            return this;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** The earliest and latest time that can be chosen (either may be null). */
        public Builder setRangDate(Calendar start, Calendar end) {
            this.startDate = start;
            this.endDate = end;
            return this;
        }

        /** The labels after year, month, day, hour, minute and second values. */
        public Builder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
            this.labels = new String[]{year, month, day, hours, minutes, seconds};
            return this;
        }

        /** The time the picker opens on. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder settings;
    private final Dialog dialog;
    private final View content;
    private final WheelView[] wheels = new WheelView[6];
    private final Button submitButton;
    private Calendar selected = Calendar.getInstance();

    protected TimePickerView(Builder settings) {
        this.settings = settings;
        Context context = settings.context;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(settings.titleBgColor);
        Button cancelButton = new Button(context);
        cancelButton.setId(idNamed(context, "btnCancel"));
        cancelButton.setText(settings.cancelText);
        cancelButton.setTextColor(settings.cancelColor);
        cancelButton.setBackgroundColor(Color.TRANSPARENT);
        cancelButton.setOnClickListener(v -> dismiss());
        TextView titleView = new TextView(context);
        titleView.setText(settings.title);
        titleView.setTextColor(settings.titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.titleSize);
        titleView.setGravity(Gravity.CENTER);
        submitButton = new Button(context);
        submitButton.setId(idNamed(context, "btnSubmit"));
        submitButton.setText(settings.submitText);
        submitButton.setTextColor(settings.submitColor);
        submitButton.setBackgroundColor(Color.TRANSPARENT);
        submitButton.setOnClickListener(this::onSubmit);
        bar.addView(cancelButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (44 * density)));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submitButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (44 * density)));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int k = 0; k < 6; k++) {
            if (k < settings.type.length && settings.type[k]) {
                wheels[k] = new WheelView(context);
                wheels[k].setCyclic(settings.cyclic);
                wheels[k].setLabel(settings.labels[k]);
                wheels[k].setOnItemSelectedListener(index -> onWheelMoved());
                wheelRow.addView(wheels[k], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content = root;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(settings.outsideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(settings.centered ? Gravity.CENTER : Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setDate(settings.date != null ? settings.date : Calendar.getInstance());
    }

    private static int idNamed(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    /** Whether the back key closes the picker. */
    public void setKeyBackCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /** Moves the wheels to this time (kept inside the range). */
    public void setDate(Calendar date) {
        selected = (Calendar) (date == null ? Calendar.getInstance() : date).clone();
        clampAndShow();
    }

    public View findViewById(int id) {
        return content.findViewById(id);
    }

    /** Shows the picker. */
    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Closes the picker. */
    public void dismiss() {
        dialog.dismiss();
    }

    private void onWheelMoved() {
        int year = wheelValue(0), month = wheelValue(1), day = wheelValue(2);
        Calendar moved = (Calendar) selected.clone();
        moved.set(Calendar.DAY_OF_MONTH, 1);
        moved.set(Calendar.YEAR, year);
        moved.set(Calendar.MONTH, month);
        moved.set(Calendar.DAY_OF_MONTH, Math.min(day, moved.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int k = 3; k < 6; k++) {
            moved.set(FIELDS[k], wheelValue(k));
        }
        selected = moved;
        clampAndShow();
    }

    /** The value a wheel shows (months 0-based), or the selected time's value where there is no wheel. */
    private int wheelValue(int k) {
        if (wheels[k] == null || wheels[k].getAdapter() == null) {
            return selected.get(FIELDS[k]);
        }
        int value = (Integer) wheels[k].getAdapter().getItem(wheels[k].getCurrentItem());
        return k == 1 ? value - 1 : value;
    }

    private void clampAndShow() {
        if (settings.endDate != null && selected.after(settings.endDate)) {
            selected = (Calendar) settings.endDate.clone();
        }
        if (settings.startDate != null && selected.before(settings.startDate)) {
            selected = (Calendar) settings.startDate.clone();
        }
        int startYear = settings.startDate != null ? settings.startDate.get(Calendar.YEAR) : 1900;
        int endYear = settings.endDate != null ? settings.endDate.get(Calendar.YEAR) : 2100;
        int[][] ranges = {
                {Math.min(startYear, endYear), Math.max(startYear, endYear)},
                {1, 12},
                {1, selected.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int k = 0; k < 6; k++) {
            if (wheels[k] == null) {
                continue;
            }
            NumericWheelAdapter adapter = new NumericWheelAdapter(ranges[k][0], ranges[k][1]);
            wheels[k].setAdapter(adapter);
            int value = selected.get(FIELDS[k]) + (k == 1 ? 1 : 0);
            wheels[k].setCurrentItem(adapter.indexOf(value));
        }
    }

    private void onSubmit(View v) {
        onWheelMoved();
        dismiss();
        if (settings.listener != null) {
            settings.listener.onTimeSelect(selected.getTime(), v);
        }
    }
}
