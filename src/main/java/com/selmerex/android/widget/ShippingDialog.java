/*
 * Shows a summary of a shipping request, with express name and special amount, sender name and
 * phone, sender address and an optional delivery code, and asks the user to ship or cancel. Either
 * button reports to the listener and then dismisses, handing back the same request object on
 * confirm. Closing the dialog any other way, such as the back key, dismisses it without a
 * callback, since only the two buttons call the listener.
 */
package com.selmerex.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.ExpressConverter;
import com.selmerex.android.util.StringUtils;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;

public class ShippingDialog extends Dialog implements View.OnClickListener {

    private ShippingRequest request;

    private ShippingDialogListener listener;

    private TextView expressTypeText, senderNameText, senderAddressText, deliveryCodeText;

    public ShippingDialog(Context context, ShippingRequest request, ShippingDialogListener listener) {
        super(context);
        this.request = request;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.LayoutRes.dialog_shipping);

        expressTypeText = (TextView) findViewById(AppResources.IdRes.special_order_express);
        senderNameText = (TextView) findViewById(AppResources.IdRes.special_order_sender);
        senderAddressText = (TextView) findViewById(AppResources.IdRes.special_order_sender_address);
        deliveryCodeText = (TextView) findViewById(AppResources.IdRes.special_order_delivery_code);

        // A null special amount shows as 0.0; for example a type named "X" with amount 12.5 reads
        // "X(12.5)".
        expressTypeText.setText(ExpressConverter.getExpressName(request.getExpressType()) +
                "(" + (request.getSpecialMoney() == null ? 0.0 : request.getSpecialMoney().doubleValue()) + ")");
        // The delivery code line is made visible only when a code exists; otherwise it keeps the
        // visibility set by the layout.
        if (!TextUtils.isEmpty(request.getDeliveryCode())) {
            deliveryCodeText.setVisibility(View.VISIBLE);
            deliveryCodeText.setText("快单号：" + request.getDeliveryCode());
        }
        // Sender fields are joined with a missing part shown as empty text.
        senderNameText.setText(StringUtils.nullToEmpty(request.getSenderMan()) + "  " + StringUtils.nullToEmpty(request.getSenderManPhone()));
        // The address parts are concatenated with no separators, in province, city, area, street
        // order.
        senderAddressText.setText(StringUtils.nullToEmpty(request.getSenderProvince()) + StringUtils.nullToEmpty(request.getSenderCity()) + StringUtils.nullToEmpty(request.getSenderArea()) + StringUtils.nullToEmpty(request.getSenderManAddress()));

        findViewById(AppResources.IdRes.special_order_cancel).setOnClickListener(this);
        findViewById(AppResources.IdRes.special_order_ship).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.special_order_ship) {
            listener.onConfirm(request);
        } else if (v.getId() == AppResources.IdRes.special_order_cancel) {
            listener.onCancel();
        }
        // Runs after either button, so the dialog closes whichever choice the listener was told.
        dismiss();
    }

    public interface ShippingDialogListener {
        void onCancel();
        void onConfirm(ShippingRequest request);
    }
}
