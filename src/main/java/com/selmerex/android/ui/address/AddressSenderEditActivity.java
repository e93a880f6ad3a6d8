/*
 * Lets the user create or edit a sender address, with the same form, validation and save flow as
 * the receiver screen. It also has a locate button that fills the region and street from a
 * LocationHelper fix. The picker result, the location fix and an Address from the "sender" extra
 * all write into the shared `address` field. The save button validates that field and submits it
 * through sendRequest on handler42. When the response is handled, AppSession stores a sender
 * address, the retry count rises by one and the activity finishes.
 */
package com.selmerex.android.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.location.AMapLocation;
import com.selmerex.android.R;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.helper.LocationHelper;
import com.selmerex.android.service.ResultDialogHelper;
import com.selmerex.android.ui.ShouDiZhiActivity;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.address.SaveAddressRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.address.SaveAddressResponse;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

public class AddressSenderEditActivity extends BaseActivity implements Handler.Callback{
	private TextView titleView;
	private TextView regionView;
	private EditText addressEdit;
	private EditText nameEdit;
	private EditText phoneEdit;
	private ImageView locateButton;
	private TextView saveButton;// 保存
	private ToggleButton defaultToggle; // 设置为默认地址
	private View voiceButton;

	/**
	 * Object being edited. It is null for a new entry until a region is picked or a location fix
	 * arrives, and saving refuses to run while it is null.
	 */
	private Address address;

	private AppSession addressManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_address_sender_edit);
		addressManager = AppSession.getInstance(this);
		super.bindCloseButton();
		initViews();

		voiceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(PermissionUtil.hasRecordAudioPermission(AddressSenderEditActivity.this)){
					fillFromVoice(AddressSenderEditActivity.this);
				}else{
					PermissionUtil.requestRecordAudioPermission(AddressSenderEditActivity.this);
				}
			}
		});

		// A present "sender" extra switches to edit mode and fills the form; otherwise the fields
		// start empty.
		address = (Address) getIntent().getSerializableExtra("sender");
		if(address != null){
			titleView = (TextView) findViewById(R.id.top_title);
			titleView.setText("编辑寄件人信息");
			if(address.getIsDefault()){
				defaultToggle.setChecked(true);
			}

			nameEdit.setText(address.getName());
			if(!StringUtil.isEmpty(address.getMobile())){
				phoneEdit.setText(address.getMobile());
			}else{
				phoneEdit.setText(address.getPhone());
			}
			// Here the parts are joined with no separator ("A","B","C" gives "ABC"), while the
			// picker and locator paths put spaces between them.
			regionView.setText(address.getProvince() + address.getCity() + address.getDistrict());
			addressEdit.setText(address.getAddress());
		}

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking the region first also keeps the setters below from running on a null
				// address.
				if(address == null || TextUtils.isEmpty(address.getProvince())) {
					ToastUtils.showShort(AddressSenderEditActivity.this, "请选择所在省市区");
					return;
				}
				if(TextUtils.isEmpty(addressEdit.getText().toString())){
					ToastUtils.showShort(AddressSenderEditActivity.this, "请填写详细地址");
					return;
				}

				if(TextUtils.isEmpty(nameEdit.getText().toString())){
					ToastUtils.showShort(AddressSenderEditActivity.this, "请填写寄件人姓名");
					return;
				}
				if(TextUtils.isEmpty(phoneEdit.getText().toString())){
					ToastUtils.showShort(AddressSenderEditActivity.this, "请填写寄件人号码");
					return;
				}

				// Digits are filtered and the result is formatted. An empty result at the first
				// step clears the field, and an empty result at either step rejects the save.
				String phoneStr = StringUtil.filterNonNumber(phoneEdit.getText().toString().trim());
				if(TextUtils.isEmpty(phoneStr)) {
					phoneEdit.setText("");
					ToastUtils.showShort(AddressSenderEditActivity.this, "请填写正确格式的手机号码或固话");
					return;
				}
				phoneStr = StringUtil.formatPhone(phoneStr);
				if(StringUtil.isEmpty(phoneStr)) {
					ToastUtils.showShort(AddressSenderEditActivity.this, "请填写正确格式的手机号码或固话");
					return;
				}

				address.setName(nameEdit.getText().toString());
				address.setAddress(addressEdit.getText().toString());

				// Only one of mobile or phone keeps the number; the other is blanked.
				if(StringUtil.isMobileNo(phoneStr)){
					address.setPhone("");
					address.setMobile(phoneStr);
				}else{
					address.setMobile("");
					address.setPhone(phoneStr);
				}
				// saveAddress sets "SEND" again before sending.
				address.setAddressType("SEND");
				address.setIsDefault(defaultToggle.isChecked());

				saveAddress(address);
			}
		});

		locateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				locateCurrentAddress();
			}
		});
		regionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddressSenderEditActivity.this, ShouDiZhiActivity.class);
				startActivityForResult(intent, 0);// requestCode
			}
		});
	}

	/**
	 * Shows the loading dialog and requests a location fix; both callbacks dismiss the dialog. A
	 * fix overwrites the region and the detailed address. The street number is appended with no
	 * separator and only when it is non-null, e.g. street "X Road" with number "12" gives "X
	 * Road12".
	 */
	private void locateCurrentAddress() {
		LoadingDialog.show(this, null);
		LocationHelper.getInstance().startLocation(this, new LocationHelper.LocationCallback() {
			@Override
			public void onLocateFailed(String msg) {
				LoadingDialog.dismiss();
				ToastUtils.showShort(AddressSenderEditActivity.this, msg);
			}

			@Override
			public void onLocated(AMapLocation aMapLocation) {
				LoadingDialog.dismiss();
				if(aMapLocation != null) {
					// Creating the Address here lets a new entry pass the region check on save.
					if(address == null) {
						address = new Address();
					}
					address.setProvince(aMapLocation.getProvince());
					address.setCity(aMapLocation.getCity());
					address.setDistrict(aMapLocation.getDistrict());
					regionView.setText(address.getProvince() + " " + address.getCity() + " " + address.getDistrict());
					address.setAddress(aMapLocation.getStreet());
					if(aMapLocation.getStreetNum() != null){
						address.setAddress(address.getAddress() + aMapLocation.getStreetNum());
					}
					addressEdit.setText(address.getAddress());
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops anything still queued on handler42, the handler passed to sendRequest.
		handler42.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null data returns at once, even for request code 1002.
		if(data == null){
			return;
		}

		// Code 0 is the region picker started from regionView. A result for 1002 starts
		// locateCurrentAddress again.
		if(requestCode == 0) {
			try {
				Bundle extras = data.getExtras();
				// A non-null "qu" value counts as a finished pick. Null extras throw and are
				// caught below.
				if (extras.getString("qu") != null) {
					if (address == null) {
						address = new Address();
					}
					address.setProvince(extras.getString("sheng"));
					address.setCity(extras.getString("shi"));
					address.setDistrict(extras.getString("qu"));
					regionView.setText(extras.getString("sheng") + " " + extras.getString("shi") + " " + extras.getString("qu"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(requestCode == 1002){
			locateCurrentAddress();
		}
	}

	private void initViews() {
		regionView = (TextView) findViewById(R.id.tv_sender_region);
		addressEdit = (EditText) findViewById(R.id.et_sender_address);
		nameEdit = (EditText) findViewById(R.id.et_sender_name);
		phoneEdit = (EditText) findViewById(R.id.et_sender_phone);
		locateButton = (ImageView) findViewById(R.id.btn_locate);
		saveButton = (TextView) this.findViewById(R.id.tv_sender_save);
		defaultToggle = (ToggleButton) findViewById(R.id.toggle);
		defaultToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				defaultToggle.setChecked(isChecked);
			}
		});
		voiceButton = findViewById(R.id.btn_sender_voice_fill);
	}

	/**
	 * Tags the address as "SEND", shows the loading dialog and sends the request. The callback
	 * dismisses the dialog on every path.
	 */
	private void saveAddress(final Address address){
		if(address == null){
			return ;
		}

		SaveAddressRequest req = new SaveAddressRequest();

		address.setAddressType("SEND");
		req.setInput(address);

		ApiCallBack cb = new ApiCallBack(){
			@Override
			public void success(BestResponse response) {
				SaveAddressResponse resp = (SaveAddressResponse)response;
				handleSaveResponse(resp);
			}
			@Override
			public void error(ApiException exception) {
				LoadingDialog.dismiss();
				if(exception == null){
					ToastUtils.showShort(AddressSenderEditActivity.this, "保存数据异常为空");
				}else{
					ToastUtils.showShort(AddressSenderEditActivity.this, "保存数据异常:" + exception.getErrMsg());
				}
			}
			public void handleSaveResponse(SaveAddressResponse resp){
				LoadingDialog.dismiss();
				if(resp == null){
					ToastUtils.showShort(AddressSenderEditActivity.this, "保存数据失败:返回为空");
					return;
				}
				if(!resp.isSuccess()){
					// An unsuccessful response that carries an address stores the server's address
					// object, not the local one, and then closes the screen.
					if(resp.getAddress() != null){
						addressManager.setRetryCount(addressManager.getRetryCount() + 1);
						addressManager.setSenderAddress(resp.getAddress());
						finish();
					}else{
						LoginErrorHandler.handleErrorInActivity(AddressSenderEditActivity.this, resp);
						ToastUtils.showShort(AddressSenderEditActivity.this,  "保存数据失败:" + resp.getErrorMsg());
					}
				}else{
					LoginErrorHandler.handleErrorInActivity(AddressSenderEditActivity.this, resp);
					// On success the userId from the returned address is copied into the local
					// address, which is then stored.
					if(resp.getAddress() != null){
						address.setUserId(resp.getAddress().getUserId());
					}
					addressManager.setRetryCount(addressManager.getRetryCount() + 1);
					addressManager.setSenderAddress(address);
					finish();
				}
			}
		};
		LoadingDialog.show(this, null);
		sendRequest(req, cb, handler42);
	}

	/**
	 * Created during construction with this activity as callback; handleMessage returns false, so
	 * messages fall through to the Handler.
	 */
	private Handler handler42 = new Handler(this);
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 10001 retries voice fill and 10005 retries locating, each only if
		// PermissionUtil.hasPermissions accepts the returned permissions.
		switch (requestCode) {
			case 10001: {
				if (PermissionUtil.hasPermissions(this, permissions)) {
					fillFromVoice(this);
				} else {
					showMessage(getResources().getString(R.string.permission_denied), false);
				}
				break;
			}
			case 10005:{
				if (PermissionUtil.hasPermissions(this, permissions)) {
					locateCurrentAddress();
				} else {
					ToastUtils.showShort(this, "权限被拒绝");
				}
				break;
			}
		}
	}

	/**
	 * Shows the recognition dialog; only a non-empty result replaces the detailed address text.
	 */
	private void fillFromVoice(Activity activity){
		ResultDialogHelper.showRecognizeDialog(activity, new ResultDialogHelper.ResultCallback() {
			@Override
			public void onResult(String result) {
				if(!TextUtils.isEmpty(result)){
					addressEdit.setText(result);
				}
			}
		});
	}
}
