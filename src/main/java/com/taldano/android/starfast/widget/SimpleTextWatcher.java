package com.taldano.android.starfast.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Function:只关心变化后文字的TextWatcher
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    protected abstract void onTextChanged(CharSequence s);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextChanged((CharSequence) s);
    }
}
