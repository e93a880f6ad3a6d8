package com.taldano.android.starfast.widget.addressselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Function:底部弹出的地址选择框，内容为一个AddressSelector
 */
public class AddressSelectorDialog extends Dialog {

    private final AddressSelector selector;

    public AddressSelectorDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        selector = new AddressSelector(context);
        setContentView(selector);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setListener(AddressSelector.AddressSelectorListener listener) {
        selector.setListener(listener);
    }

    public AddressSelector getSelectorView() {
        return selector;
    }
}
