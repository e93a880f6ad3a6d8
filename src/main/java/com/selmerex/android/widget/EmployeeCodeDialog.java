/*
 * Shows a non-cancelable dialog that displays a site code from a pay-config response, lets the
 * user enter or edit an employee code, and hands the updated response to a listener. The response
 * object is shared with the caller: confirming writes the trimmed code into it before the
 * callback, so the caller sees the change on that same instance. The dialog never dismisses itself
 * on confirm, so the listener decides when it closes.
 */
package com.selmerex.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.selmerex.android.AppResources;
import com.selmerex.android.util.ToastUtils;
import com.ziniu.logistics.mobile.protocol.response.payment.GetPayConfigInfoRsp;

public class EmployeeCodeDialog extends Dialog implements View.OnClickListener {

    private Context context;

    /**
     * Must be non-null before onCreate runs, since its site code, employee code and
     * receive-account flag fill the views.
     */
    private GetPayConfigInfoRsp payConfigInfo;

    private OnEmployeeConfirmListener confirmListener;

    private TextView siteCodeText;

    private EditText employeeCodeEdit;

    public EmployeeCodeDialog(Context context, GetPayConfigInfoRsp payConfigInfo, OnEmployeeConfirmListener confirmListener) {
        super(context, AppResources.StyleRes.custom_dialog);
        this.context = context;
        this.payConfigInfo = payConfigInfo;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.LayoutRes.dialog_employee_code);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        siteCodeText = (TextView) findViewById(AppResources.IdRes.site_code);
        siteCodeText.setText(payConfigInfo.getSiteCode());

        employeeCodeEdit = (EditText) findViewById(AppResources.IdRes.employee_code);
        // Leaves the field with its layout text when no employee code exists yet, instead of
        // writing null or empty text into it.
        if (!TextUtils.isEmpty(payConfigInfo.getEmployeeCode())) {
            employeeCodeEdit.setText(payConfigInfo.getEmployeeCode());
        }
        // The tip shows only when receiving to an account is disabled, and is removed from layout
        // with GONE otherwise.
        findViewById(AppResources.IdRes.receive_account_tip).setVisibility(payConfigInfo.isReceiveAccountEnable() ? View.GONE : View.VISIBLE);

        findViewById(AppResources.IdRes.employee_cancel).setOnClickListener(this);
        findViewById(AppResources.IdRes.employee_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the dialog without calling the listener.
        if (v.getId() == AppResources.IdRes.employee_cancel) {
            dismiss();
        } else if (v.getId() == AppResources.IdRes.employee_confirm) {
            // Trimming means input of only spaces counts as empty and shows the toast instead of
            // confirming.
            String code = employeeCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showLong(context, "请输入小件员编码");
                return;
            }
            payConfigInfo.setEmployeeCode(code);
            confirmListener.onConfirm(v, payConfigInfo);
        }
    }

    public interface OnEmployeeConfirmListener {
        void onConfirm(View v, GetPayConfigInfoRsp payConfigInfo);
    }
}
