// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView), written from its callers: the time
// picker of c_2 under its builder's readable names.
package com.bigkoo.pickerview;

import android.content.Context;

import java.util.Calendar;

public class TimePickerView extends c_2 {

    public interface OnTimeSelectListener extends c_2.b {
    }

    public static class Builder extends c_2.Settings<Builder> {
        public Builder(Context context, OnTimeSelectListener listener) {
            super(context, listener);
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

        public Builder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
            this.labels = new String[]{year, month, day, hours, minutes, seconds};
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }

        public TimePickerView a() {
            return build();
        }
    }

    private TimePickerView(Builder builder) {
        super(builder);
    }
}
