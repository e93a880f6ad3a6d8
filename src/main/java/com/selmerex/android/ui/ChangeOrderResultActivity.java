/*
 * Shows the result of a changed shipping order passed in the launching intent, and sends an
 * optional Bluetooth print job for it. onCreate handles printing first, then fills the read-only
 * order fields and wires the copy and SMS buttons. onResume sets the title and the fee and
 * online-payment rows from the same request. When the printer is not yet connected, onCreate
 * starts a connection to the saved address, and the print job is sent later from onConnected. The
 * shared handler goes to every print call and is cleared in onDestroy.
 */
package com.selmerex.android.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selmerex.android.AppResources;
import com.selmerex.android.core.ExpressConverter;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.listener.DebouncedClickListener;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.DateUtils;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.ToastUtils;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.enume.ExpCompanyEnum;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;
import com.ziniu.logistics.socket.protocal.MessageHead;

import java.util.Date;

public class ChangeOrderResultActivity extends BaseActivity  implements BluetoothPrinterHelper.ConnectedListener {
	
	private LinearLayout expressFeeLayout;
	private TextView expressFeeText;
	private TextView expressTypeText;

	private LinearLayout onlinePayLayout;
	private TextView onlinePayText;

	private ShippingRequest shippingRequest;
	private ExpCompanyEnum expCompany;
	/**
	 * Raw print payload from the intent extra "bluetoothPrintOrder"; an empty value means nothing
	 * is printed, both in onCreate and in onConnected.
	 */
	private String bluetoothPrintOrder;
	private BluetoothPrinterHelper bluetoothService ;
	private TextView statusText ;
	private MessageHead messageHead = null;
    /**
     * Passed to every printJson call; onDestroy clears its pending callbacks and messages so
     * queued work does not run after the activity is gone.
     */
    private Handler handler = new Handler(); 
    private String qrCodeUrl ;
    private TextView vipText,freshDeliveryText,mismatchText,udf7Text;
    private ImageView logoImage ;
    private ImageView copyButton ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_change_order_result);
		 // The listener is registered before the connect call further down, so a connection made
		 // by that call reaches onConnected, which sends the print job.
		 bluetoothService = new BluetoothPrinterHelper(this);
	     bluetoothService.setConnectedListener(this);
		statusText = (TextView) findViewById(AppResources.IdRes.title_text);
		copyButton = (ImageView) findViewById(AppResources.IdRes.copy_mail_no_button);
		vipText = (TextView) findViewById(AppResources.IdRes.vip_text);
		freshDeliveryText = (TextView) findViewById(AppResources.IdRes.fresh_delivery_text);
		mismatchText = (TextView) findViewById(AppResources.IdRes.mismatch_text);
		udf7Text = (TextView) findViewById(AppResources.IdRes.udf7_text);
		this.bindCloseButton();
		shippingRequest = (ShippingRequest) getIntent().getSerializableExtra("ChangeOrderShippingRequest");
		bluetoothPrintOrder = getIntent().getStringExtra("bluetoothPrintOrder");
		qrCodeUrl = getIntent().getStringExtra("qrCodeUrl");
	
			// The print step does not depend on shippingRequest, so it runs even when the activity
			// finishes just below for lack of one; not on a recreated screen.
			if(savedInstanceState == null && bluetoothService.isBluetoothAllowed()){
				// A printer that is already connected gets the payload at once. Otherwise the code
				// connects to the address saved under the key DeviceListActivity writes, and
				// printing waits for onConnected.
				if(bluetoothService.isConnected()){
					if(!TextUtils.isEmpty(bluetoothPrintOrder)){
					Toast.makeText(ChangeOrderResultActivity.this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
					bluetoothService.printJson(ChangeOrderResultActivity.this,handler, bluetoothPrintOrder,null,false,false);
					}
				}else{
					bluetoothService.connect(ChangeOrderResultActivity.this,AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc",this));
				}
			}
			if(shippingRequest == null){
				finish();
				return;
			}
		    logoImage = (ImageView) findViewById(AppResources.IdRes.qr_code_image);
			
		    // An empty URL shows the bundled default QR image; any other value is loaded into the
		    // same view through Glide.
		    if(StringUtil.isEmpty(qrCodeUrl)){
		    	logoImage.setImageResource(AppResources.DrawableRes.default_qr_code);
		    }else{
		    	Glide.with(ChangeOrderResultActivity.this)
						.load(qrCodeUrl).into(logoImage);
		    }
			TextView expCompany_text = (TextView) findViewById(AppResources.IdRes.exp_company_text);
		
			// An empty provider code is looked up as "", and when getEnum returns null the company
			// falls back to HTKY, so expCompany is set for the logo, the label and the SMS text.
			expCompany = ExpCompanyEnum.getEnum(StringUtil.isEmpty(shippingRequest.getLogisticsProviderCode()) ? "" : shippingRequest.getLogisticsProviderCode());
			if(expCompany == null)
				expCompany = ExpCompanyEnum.HTKY;
			expCompany_text.setText(expCompany.getName());
			
			//根据快递名称设置快递公司logo
			ImageView expCompanyLogo = (ImageView) findViewById(AppResources.IdRes.exp_company_logo);
			AppUtils.setCompanyLogo(this, expCompany, expCompanyLogo);
			
			TextView orderID_txt = (TextView) findViewById(AppResources.IdRes.order_id_text);
			orderID_txt.setText(StringUtil.isEmpty(shippingRequest.getOrderId()) ? "": shippingRequest.getOrderId());
	        
			TextView mailNo_text = (TextView) findViewById(AppResources.IdRes.mail_no_text);
			mailNo_text.setText(StringUtil.isEmpty(shippingRequest.getMailNo()) ? "": shippingRequest.getMailNo());
			
			TextView createTime = (TextView) findViewById(AppResources.IdRes.create_time_text);
			// A missing creation time is filled with the current time on the request object
			// itself, so the formatted field always has a value.
			if(shippingRequest.getCreateTime()==null){
				shippingRequest.setCreateTime(new Date());
			}
			createTime.setText(DateUtils.formatMinute(shippingRequest.getCreateTime())); 
			
			TextView senderInfo_text = (TextView) findViewById(AppResources.IdRes.sender_info_text);
			// Each part becomes "" when empty, and the two spaces stay either way; with sender
			// "Li" and no phone the text is "Li  ".
			senderInfo_text.setText(
					(StringUtil.isEmpty(shippingRequest.getSenderMan()) ? "" : shippingRequest.getSenderMan())
					 +"  "+		(StringUtil.isEmpty(shippingRequest.getSenderManPhone()) ? "" : shippingRequest.getSenderManPhone())
			);
			
			TextView senderAddress_text = (TextView) findViewById(AppResources.IdRes.sender_address_text);
			// Province, city and area are joined with no separator, then two spaces before the
			// street address; e.g. "A"+"B"+"C" and "Road 1" give "ABC  Road 1".
			senderAddress_text.setText(
					(StringUtil.isEmpty(shippingRequest.getSenderProvince()) ? "" : shippingRequest.getSenderProvince())+
					(StringUtil.isEmpty(shippingRequest.getSenderCity()) ? "" : shippingRequest.getSenderCity())+
					(StringUtil.isEmpty(shippingRequest.getSenderArea()) ? "" : shippingRequest.getSenderArea())+
					"  "+(StringUtil.isEmpty(shippingRequest.getSenderManAddress()) ? "" : shippingRequest.getSenderManAddress())
			)	;
			
			TextView receiverInfo_text = (TextView) findViewById(AppResources.IdRes.receiver_info_text);
			receiverInfo_text.setText(
					(StringUtil.isEmpty(shippingRequest.getReceiverMan()) ? "" : shippingRequest.getReceiverMan())
					+"  "+	(StringUtil.isEmpty(shippingRequest.getReceiverManPhone()) ? "" : shippingRequest.getReceiverManPhone())
			);
			
			TextView receiverAddress_text = (TextView) findViewById(AppResources.IdRes.receiver_address_text);
			receiverAddress_text.setText(
					(StringUtil.isEmpty(shippingRequest.getReceiverProvince()) ? "" : shippingRequest.getReceiverProvince())+
					(StringUtil.isEmpty(shippingRequest.getReceiverCity()) ? "" : shippingRequest.getReceiverCity())+
					(StringUtil.isEmpty(shippingRequest.getReceiverArea()) ? "" : shippingRequest.getReceiverArea())+
					"  "+(StringUtil.isEmpty(shippingRequest.getReceiverManAddress()) ? "" : shippingRequest.getReceiverManAddress())
			)	;
			// Copies the mail number as plain text to the clipboard and confirms with a toast.
			copyButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					 ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					 ClipData clip = ClipData.newPlainText("danhao", shippingRequest.getMailNo());
				        cmb.setPrimaryClip(clip); 
					Toast.makeText(ChangeOrderResultActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
				}
			});
			View sendSms = findViewById(AppResources.IdRes.send_sms_button);
			sendSms.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The SMS event is reported on every tap, before the permission check; without
					// permission the tap only requests it, and the dialog comes later from
					// onRequestPermissionsResult.
					LogisticsNotifier.getInstance().notifyStatus(ChangeOrderResultActivity.this,AppResources.StringRes2.send_sms_event);
					if(!PermissionUtil.hasSmsPermission(ChangeOrderResultActivity.this)){
						PermissionUtil.requestSmsPermission(ChangeOrderResultActivity.this);
						
					}else{
						showConfirmDialog("确认向寄件人发送短信？", sendSmsListener);
					}
					
				}
			});
			
			
			// Any non-empty value of these flags displays "是", an empty one "否"; udf7 is shown as
			// given.
			vipText.setText(StringUtil.isEmpty(shippingRequest.getVip())?"否":"是");
			freshDeliveryText.setText(StringUtil.isEmpty(shippingRequest.getFreshDelivery())?"否":"是");
			mismatchText.setText(StringUtil.isEmpty(shippingRequest.getMismatch())?"否":"是");
			udf7Text.setText(StringUtil.isEmpty(shippingRequest.getUdf7())?"":shippingRequest.getUdf7());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, so the title follows the current Bluetooth setting: a styled
		// Bluetooth marker when allowed, plain text otherwise.
		if(bluetoothService.isBluetoothAllowed()){
			SpannableString ss = StringUtils.buildStyledText(this, "寄件订单详情 蓝牙", 7);
			statusText.setText(ss, TextView.BufferType.SPANNABLE);
		}else{
			statusText.setText("订单详情");
		}
		
		expressFeeLayout = (LinearLayout) findViewById(AppResources.IdRes.express_fee_layout);    
	    expressFeeText = (TextView) findViewById(AppResources.IdRes.express_fee_text);
	    expressTypeText = (TextView) findViewById(AppResources.IdRes.express_type_text);
		
		// The fee row appears only for value-added express types, and ExpressConverter fills its
		// amount and type text.
		if(ExpressConverter.isValueAddedType(shippingRequest.getExpressType())){
			expressFeeLayout.setVisibility(View.VISIBLE);
			ExpressConverter.showFeeViews(this,shippingRequest.getExpressType(), shippingRequest.getSpecialMoney(), expressFeeText, expressTypeText);
		}else{
			expressFeeLayout.setVisibility(View.GONE);
		}
		
		onlinePayLayout = (LinearLayout) findViewById(AppResources.IdRes.online_pay_layout);  //线上支付布局
	    onlinePayText = (TextView) findViewById(AppResources.IdRes.online_pay_text);   //线上支付金额
	    // The payment row is hidden when udf8 is empty or exactly "0.0"; other text such as "12.5"
	    // shows "线上支付：12.5元", and "0" or "0.00" would also show the row.
	    if(TextUtils.isEmpty(shippingRequest.getUdf8()) || TextUtils.equals(shippingRequest.getUdf8(), "0.0")){
	    	onlinePayLayout.setVisibility(View.GONE);
		}
		else{
			onlinePayLayout.setVisibility(View.VISIBLE);
			onlinePayText.setText("线上支付："+shippingRequest.getUdf8()+"元");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
		// Only request code 10010 is acted on: granted permissions lead to the same confirmation
		// dialog the SMS button shows, a refusal to a message that SMS cannot be sent.
		switch (requestCode) {
		case 10010:
			if(PermissionUtil.isPermissionGranted(this, permissions)){
				showConfirmDialog("确认向寄件人发送短信？", sendSmsListener);
			}else{
				 showMessage("无法获取发送短信数据，请检查是否已经打开发送短信权限", false);
			}
			break;
		default:
			break;
		}	
	}
	
	/** 发送短信按钮监听 */
	final  DebouncedClickListener  sendSmsListener = new DebouncedClickListener() {
		// Runs from the confirmation dialog. It closes the dialog, then stops with a toast if the
		// sender phone is not a mobile number or no SIM is present. Otherwise it opens the SMS app
		// addressed to the sender with prefilled text instead of sending it directly.
		@Override
		public void onSingleClick(View view) {
			dismissDialog();
			if (!StringUtil.isMobileNo(shippingRequest.getSenderManPhone())) {
				ToastUtils.showShort(ChangeOrderResultActivity.this, "寄件人联系方式非手机号，无法发送短信");
				return;
			}
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
				ToastUtils.showShort(ChangeOrderResultActivity.this, "请确认sim卡是否插入或者sim卡暂时不可用");
				return;
			}
			
			// Text is the company name in 【】 followed by the mail number, receiver name and
			// receiver phone; e.g. company X, mail number 123 and receiver Wang give
			// "【X】快递单号123，收件人：Wang，" plus the phone.
			String message = "【" + expCompany.getName() + "】快递单号" + shippingRequest.getMailNo() + "，收件人："
					+ shippingRequest.getReceiverMan() + "，" + shippingRequest.getReceiverManPhone();
			
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + shippingRequest.getSenderManPhone()));
			intent.putExtra("sms_body", message);
			startActivity(intent);
		}
	};

	/**
	 * Rechecks isConnected. A connected printer receives the same payload onCreate would have
	 * sent; otherwise the user is asked to connect a printer.
	 */
	@Override
	public void onConnected() {
		if(bluetoothService.isConnected()){
			if(!StringUtil.isEmpty(bluetoothPrintOrder)){
				Toast.makeText(ChangeOrderResultActivity.this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
				bluetoothService.printJson(ChangeOrderResultActivity.this,handler, bluetoothPrintOrder,null,false,false);
			}
		}else{
			Toast.makeText(ChangeOrderResultActivity.this, "请连接蓝牙打印机!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}
}
