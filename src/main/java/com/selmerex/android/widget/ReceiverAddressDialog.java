/*
 * Shows a non-cancelable form prefilled from a parsed address response and, on confirm, opens
 * BillSimpleReceiverCopyActivity with the values as intent extras. Name, phone, detail and remark
 * are editable and read back at confirm time; province, city and district are captured once in
 * onCreate and sent as parsed, since the area is a plain TextView. Each extra is added only when
 * its value is non-empty, so an empty field leaves its key out of the intent.
 */
package com.selmerex.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.selmerex.android.AppResources;
import com.selmerex.android.ui.BillSimpleReceiverCopyActivity;
import com.ziniu.logistics.mobile.protocol.response.address.ParseAddressResponse;

public class ReceiverAddressDialog extends Dialog {

    private Context context;

    /**
     * Must be non-null, and so must the object its getAddress() returns, as onCreate reads fields
     * of both.
     */
    private ParseAddressResponse address;

    private EditText nameEdit, phoneEdit, detailEdit, remarkEdit;

    private TextView areaText;

    public ReceiverAddressDialog(Context context, ParseAddressResponse address) {
        super(context);
        this.context = context;
        this.address = address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.LayoutRes.dialog_receiver_address);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        nameEdit = (EditText) findViewById(AppResources.IdRes.receiver_name);
        phoneEdit = (EditText) findViewById(AppResources.IdRes.receiver_phone);
        areaText = (TextView) findViewById(AppResources.IdRes.receiver_area);
        detailEdit = (EditText) findViewById(AppResources.IdRes.receiver_address);
        remarkEdit = (EditText) findViewById(AppResources.IdRes.receiver_remark);

        if (TextUtils.isEmpty(address.getAddress().getName())) {
            nameEdit.setText("");
        } else {
            nameEdit.setText(address.getAddress().getName());
        }

        // The phone field prefers the phone number and falls back to the mobile number; for
        // example, an empty phone with mobile "123" shows "123", while both set shows the phone.
        if (TextUtils.isEmpty(address.getAddress().getPhone()) && TextUtils.isEmpty(address.getAddress().getMobile())) {
            phoneEdit.setText("");
        } else if (!TextUtils.isEmpty(address.getAddress().getPhone())) {
            phoneEdit.setText(address.getAddress().getPhone());
        } else {
            phoneEdit.setText(address.getAddress().getMobile());
        }

        // Each part is final so the confirm click handler can read it later; an absent part
        // becomes an empty string.
        final String provinceName;
        String areaName = "";
        if (!TextUtils.isEmpty(address.getAddress().getProvince())) {
            provinceName = address.getAddress().getProvince();
            // Parts are joined with one space after province and after city; for example province
            // "P", no city and district "D" gives "P D", while province alone gives "P " with a
            // trailing space.
            areaName = provinceName + " ";
        } else {
            provinceName = "";
        }
        final String cityName;
        if (!TextUtils.isEmpty(address.getAddress().getCity())) {
            cityName = address.getAddress().getCity();
            areaName += cityName + " ";
        } else {
            cityName = "";
        }
        final String districtName;
        if (!TextUtils.isEmpty(address.getAddress().getDistrict())) {
            districtName = address.getAddress().getDistrict();
            areaName += districtName;
        } else {
            districtName = "";
        }
        if (!TextUtils.isEmpty(areaName)) {
            areaText.setText(areaName);
        } else {
            areaText.setText("");
        }

        if (!TextUtils.isEmpty(address.getAddress().getAddress())) {
            detailEdit.setText(address.getAddress().getAddress());
        } else {
            detailEdit.setText("");
        }

        if (TextUtils.isEmpty(address.getRemark())) {
            remarkEdit.setText("");
        } else {
            remarkEdit.setText(address.getRemark());
        }

        findViewById(AppResources.IdRes.receiver_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BillSimpleReceiverCopyActivity.class);
                String name = nameEdit.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    intent.putExtra("mEtShouxingming", name);
                }
                String phone = phoneEdit.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    intent.putExtra("mEtShouhaoma", phone);
                }
                if (!TextUtils.isEmpty(provinceName)) {
                    intent.putExtra("receiverProvName", provinceName);
                }
                if (!TextUtils.isEmpty(cityName)) {
                    intent.putExtra("receiverCityName", cityName);
                }
                if (!TextUtils.isEmpty(districtName)) {
                    intent.putExtra("receiverAreaName", districtName);
                }
                String detail = detailEdit.getText().toString();
                if (!TextUtils.isEmpty(detail)) {
                    intent.putExtra("mEtJijianshoudizhi", detail);
                }
                String remark = remarkEdit.getText().toString();
                if (!TextUtils.isEmpty(remark)) {
                    intent.putExtra("mCommentText", remark);
                }
                // The uuid comes straight from the response, not from the form, and is left out
                // when empty.
                if (!TextUtils.isEmpty(address.getUuid())) {
                    intent.putExtra("uuid", address.getUuid());
                }
                // Dismisses first, then starts the activity from the context given to the
                // constructor.
                dismiss();
                context.startActivity(intent);
            }
        });
        findViewById(AppResources.IdRes.receiver_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
