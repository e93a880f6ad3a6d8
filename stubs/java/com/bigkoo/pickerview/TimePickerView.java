// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView), written from its callers: the time
// picker of c_2 under its builder's readable names.
package com.bigkoo.pickerview;

import android.content.Context;

public class TimePickerView extends c_2 {

    public interface OnTimeSelectListener extends c_2.b {
    }

    public static class Builder extends c_2.Settings<Builder> {
        public Builder(Context context, OnTimeSelectListener listener) {
            super(context, listener);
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
