package com.taldano.android.starfast.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input for a fixed-length code (the transaction password): once the code is complete, the
 * listener gets it.
 */
public class SmsEditText extends AppCompatEditText {
    public static final int CODE_LENGTH = 6;

    public interface OnTextFinishListener {
        void onTextFinish(String content);
    }

    private OnTextFinishListener onTextFinishListener;

    public SmsEditText(Context context) {
        this(context, null);
    }

    public SmsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextFinishListener != null && s.length() == CODE_LENGTH) {
                    onTextFinishListener.onTextFinish(s.toString());
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.onTextFinishListener = listener;
    }

    /** Focuses the input and, when show is true, opens the soft keyboard for it. */
    public void showSoftInput(boolean show) {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
