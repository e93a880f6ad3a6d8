/*
 * Lets the user pick one of three special operations for a mail number handed over in the intent,
 * asks the server for that order, and opens ChangeOrderActivity with it. onCreate binds the views
 * before initData writes the number into them, and initData creates the printer helper that
 * onResume reads to style the title. Each button maps to a business-type string sent in a
 * GetShippingOrderSpecialBizRequest. The callback either reports the error or forwards the first
 * returned shipping request together with that type, then closes this screen.
 */
package com.selmerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.order.GetShippingOrderSpecialBizRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.ShippingOrderSpecialBizResponse;

import java.io.Serializable;

public class ChangeOrderStartActivity extends BaseActivity  implements View.OnClickListener{
	private TextView mailNoText;
	private TextView returnDeliveryButton;
	private TextView changeAddressButton;
	private TextView mismatchPrintButton;
	private String mailNo;
	private TextView statusText ;
	private BluetoothPrinterHelper bluetoothService ;
	 private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_change_order_start);
		this.bindCloseButton();
		bindViews();
		initData() ;
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(bluetoothService.isBluetoothAllowed()){
			SpannableString ss = StringUtils.buildStyledText(this, "退转错 蓝牙", 3);
			statusText.setText(ss, TextView.BufferType.SPANNABLE);
		}else{
			statusText.setText("退转错");
		}
	}
	
	private void initData() {
		Intent intent = getIntent();
		String changeMailNo = intent.getStringExtra("changeMailNo");
		if (StringUtils.isBlank(changeMailNo)) {
			Toast.makeText(this, "没有快递单号", Toast.LENGTH_SHORT).show();
			finish();
		}
		mailNoText.setText(changeMailNo);
		bluetoothService = new BluetoothPrinterHelper(this);
	}
	
	
	private void bindViews() {
		mailNoText = (TextView) this.findViewById(AppResources.IdRes.change_mail_no_text);
		returnDeliveryButton = (TextView) this.findViewById(AppResources.IdRes.return_delivery_button);
		returnDeliveryButton.setOnClickListener(this);
		changeAddressButton = (TextView) this.findViewById(AppResources.IdRes.change_address_button);
		changeAddressButton.setOnClickListener(this);
		mismatchPrintButton = (TextView) this.findViewById(AppResources.IdRes.mismatch_print_button);
		mismatchPrintButton.setOnClickListener(this);
		statusText = (TextView) findViewById(AppResources.IdRes.title_text);
	}
	@Override
	public void onClick(View v) {
		// The button id picks the bizType that is sent to the server and later passed to
		// ChangeOrderActivity; clicks from other views do nothing.
		int id = v.getId();
		if (id == AppResources.IdRes.return_delivery_button) {
			onStringResult("ORDER_BIZ_TYPE_RETURN_DELIVERY");
		} else if (id == AppResources.IdRes.change_address_button) {
			onStringResult("ORDER_BIZ_TYPE_CHANGE_ADDRESS");
		} else if (id == AppResources.IdRes.mismatch_print_button) {
			onStringResult("ORDER_BIZ_TYPE_MISMATCH_PRINT");
		}
	}
	private void onStringResult(final String bizType) {
		// The number is read back from the text view and trimmed, not taken from the intent; blank
		// text stops here with a toast and sends no request.
		mailNo = mailNoText.getText().toString().trim();
		if (StringUtils.isBlank(mailNo)) {
			Toast.makeText(this, "没有快递单号", Toast.LENGTH_SHORT).show();
			return;
		}
		
		GetShippingOrderSpecialBizRequest request = new GetShippingOrderSpecialBizRequest();
		request.setMailNo(mailNo);
		request.setBizType(bizType);
		
		// The handler goes to sendRequest with the request, and both outcome paths call
		// LoadingDialog.dismiss before telling the user the result.
		sendRequest(request, new ApiCallBack() {
			@Override
			public void success(BestResponse bestResponse) {
				ShippingOrderSpecialBizResponse response = (ShippingOrderSpecialBizResponse)bestResponse;
				handleResponse(response);
			}

			@Override
			public void error(ApiException e) {
				LoadingDialog.dismiss();
				// A null exception still gets a toast, with a fixed message in place of the error
				// text.
				if (e == null) {
					Toast.makeText(ChangeOrderStartActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ChangeOrderStartActivity.this, "操作失败:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}
			
			public void handleResponse(ShippingOrderSpecialBizResponse response) {
				LoadingDialog.dismiss();
				// There are three outcomes: a null response, an unsuccessful one (passed to
				// LoginErrorHandler, then its error message is shown), or success.
				if (response == null) {
					Toast.makeText(ChangeOrderStartActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
				} else if (!response.isSuccess()) {
					LoginErrorHandler.handleErrorInActivity(ChangeOrderStartActivity.this, response);
					Toast.makeText(ChangeOrderStartActivity.this, "操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
				} else {
					
					// Only the first shipping request in the list is forwarded, with the same
					// bizType; finish removes this screen so going back skips it.
					Intent intent = new Intent(ChangeOrderStartActivity.this, ChangeOrderActivity.class);
					intent.putExtra("changeShippingRequest", (Serializable) response.getShippingRequestList().get(0));
					intent.putExtra("bizType", bizType);
					startActivity(intent);
					finish();
				}
			}
		},handler);
	}
}
